/*
 * Builds an unlock-screen layer from XML and controls when it plays. parseUntilTag walks the
 * parser's events and sends each start tag, by name, to a handler in mTagHandlers. Each view
 * handler builds one element, attaches it under mParentGroup if set or else to the context's root
 * container, and records it in mChildren. A Trigger tag instead stores a single command. play
 * shows every recorded child, starts its animations and runs the trigger; rewind hides the
 * children and either stops or resets their animations.
 */
package com.zk.adengine.lk_unlock;

import com.zk.adengine.lk_command.TriggerCommand;
import com.zk.adengine.lk_sdk.AdContext;
import com.zk.adengine.lk_sdk.interfaces.Animatable2;
import com.zk.adengine.lk_sdk.interfaces.TagHandler;
import com.zk.adengine.lk_view.Image;
import com.zk.adengine.lk_view.ImageNumber;
import com.zk.adengine.lk_view.Text;
import com.zk.adengine.lk_view.TouchToggleView;
import com.zk.adengine.lk_view.ViewContainer;
import com.zk.adengine.lk_view.ViewElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class UnlockLayer {
   public AdContext mContext;
   public ViewContainer mParentContainer;
   /**
    * Holds only elements whose parse returned true, in document order, whether they went under a
    * group or the root container; play, rewind and layoutChildren all walk this list.
    */
   public ArrayList<Animatable2> mChildren;
   /**
    * When non-null, newly parsed elements are set under this group and never added to the root
    * container; it changes only through setParentGroup.
    */
   public ViewElement mParentGroup;
   /**
    * Set true at the end of play and false at the end of rewind.
    */
   public boolean mIsPlaying;
   /**
    * Only one trigger is kept: a later Trigger tag replaces an earlier one.
    */
   public TriggerCommand mTrigger;
   /**
    * Keys are exact, case-sensitive tag names; parseUntilTag skips any start tag with no entry
    * here.
    */
   public HashMap<String, TagHandler<XmlPullParser, Void>> mTagHandlers;

   /**
    * Static forwarders that let the anonymous handlers reach the instance parse methods.
    */
   public static void readFrame(UnlockLayer layer, XmlPullParser xml) {
      layer.parseFrame(xml);
   }

   public static void readTrigger(UnlockLayer layer, XmlPullParser xml) {
      layer.parseTrigger(xml);
   }

   public static void readGroup(UnlockLayer layer, XmlPullParser xml) {
      layer.parseGroup(xml);
   }

   public static void readImageNumber(UnlockLayer layer, XmlPullParser xml) {
      layer.parseImageNumber(xml);
   }

   public static void readImage(UnlockLayer layer, XmlPullParser xml) {
      layer.parseImage(xml);
   }

   public static void readText(UnlockLayer layer, XmlPullParser xml) {
      layer.parseText(xml);
   }

   /**
    * Builds a new map on each call, so calling it again replaces every handler; six tag names are
    * mapped.
    */
   public final void registerTagHandlers() {
      this.mTagHandlers = new HashMap<>();
      this.mTagHandlers.put("Image", new TagHandler<XmlPullParser, Void>() {
         @Override
         public Void handle(XmlPullParser xml) {
            UnlockLayer.readImage(UnlockLayer.this, xml);
            return null;
         }
      });
      this.mTagHandlers.put("Frame", new TagHandler<XmlPullParser, Void>() {
         @Override
         public Void handle(XmlPullParser xml) {
            UnlockLayer.readFrame(UnlockLayer.this, xml);
            return null;
         }
      });
      this.mTagHandlers.put("Text", new TagHandler<XmlPullParser, Void>() {
         @Override
         public Void handle(XmlPullParser xml) {
            UnlockLayer.readText(UnlockLayer.this, xml);
            return null;
         }
      });
      this.mTagHandlers.put("ImageNumber", new TagHandler<XmlPullParser, Void>() {
         @Override
         public Void handle(XmlPullParser xml) {
            UnlockLayer.readImageNumber(UnlockLayer.this, xml);
            return null;
         }
      });
      this.mTagHandlers.put("Group", new TagHandler<XmlPullParser, Void>() {
         @Override
         public Void handle(XmlPullParser xml) {
            UnlockLayer.readGroup(UnlockLayer.this, xml);
            return null;
         }
      });
      this.mTagHandlers.put("Trigger", new TagHandler<XmlPullParser, Void>() {
         @Override
         public Void handle(XmlPullParser xml) {
            UnlockLayer.readTrigger(UnlockLayer.this, xml);
            return null;
         }
      });
   }

   public UnlockLayer(AdContext context) {
      this.mContext = context;
      // The root container is read once here, so later changes to the context's rootContainer do
      // not reach this layer.
      this.mParentContainer = context.rootContainer;
      this.mChildren = new ArrayList<>();
      this.registerTagHandlers();
   }

   public boolean isPlaying() {
      return this.mIsPlaying;
   }

   public final void parseFrame(XmlPullParser xml) {
      TouchToggleView frame = new TouchToggleView(this.mContext);
      // If parsing fails, the frame is dropped: it is not attached and does not enter mChildren.
      if (frame.parseXml(xml, "Frame")) {
         if (this.mParentGroup != null) {
            frame.setParent(this.mParentGroup);
         } else {
            this.mParentContainer.addChild(frame);
         }

         this.mChildren.add(frame);
      }

   }

   public final void parseImageNumber(XmlPullParser xml) {
      ImageNumber number = new ImageNumber(this.mContext);
      if (number.parseXml(xml, "ImageNumber")) {
         if (this.mParentGroup != null) {
            number.setParent(this.mParentGroup);
         } else {
            this.mParentContainer.addChild(number);
         }

         this.mChildren.add(number);
      }

   }

   /**
    * Passes the same width and height to every recorded child, nested ones included, because all
    * of them are in mChildren.
    */
   public void layoutChildren(float width, float height) {
      Iterator<Animatable2> iterator = this.mChildren.iterator();

      while(iterator.hasNext()) {
         Animatable2 child = iterator.next();
         child.setPosition(width, height);
      }

   }

   public final void parseGroup(XmlPullParser xml) {
      ViewElement group = new ViewElement(this.mContext);
      // Groups use parseContent rather than parseXml, but a false result is handled the same way:
      // nothing is attached or recorded.
      if (group.parseContent(xml, "Group")) {
         if (this.mParentGroup != null) {
            group.setParent(this.mParentGroup);
         } else {
            this.mParentContainer.addChild(group);
         }

         this.mChildren.add(group);
      }

   }

   public final void parseImage(XmlPullParser xml) {
      Image imageView = new Image(this.mContext);
      if (imageView.parseXml(xml, "Image")) {
         if (this.mParentGroup != null) {
            imageView.setParent(this.mParentGroup);
         } else {
            this.mParentContainer.addChild(imageView);
         }

         this.mChildren.add(imageView);
      }

   }

   // Event types: 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG.
   public boolean parseUntilTag(XmlPullParser xml, String endTag) {
      try {
         while(true) {
            while(true) {
               int evt = xml.next();
               if (evt == 1) {
                  return false;
               }

               String name;
               if (evt != 2) {
                  if (evt == 3) {
                     name = xml.getName();
                     // Only the name is compared, so a nested element that shares endTag's name
                     // stops the loop at its own end tag.
                     if (name.equals(endTag)) {
                        return true;
                     }
                  }
               } else {
                  name = xml.getName();
                  TagHandler<XmlPullParser, Void> handler = this.mTagHandlers.get(name);
                  if (handler != null) {
                     handler.handle(xml);
                  }
               }
            }
         }
      } catch (Throwable e) {
         // An error from the parser or from any handler ends the loop here; the stack trace is
         // printed and false is returned.
         e.printStackTrace();
         return false;
      }
   }

   public void setParentGroup(ViewElement group) {
      this.mParentGroup = group;
   }

   public final void parseTrigger(XmlPullParser xml) {
      this.mTrigger = new TriggerCommand(this.mContext);
      // The field is assigned before parsing, so a failed Trigger also clears any trigger parsed
      // earlier.
      if (!this.mTrigger.parseContent(xml, "Trigger")) {
         this.mTrigger = null;
      }

   }

   public void play() {
      Iterator<Animatable2> iterator = this.mChildren.iterator();

      while(iterator.hasNext()) {
         Animatable2 child = iterator.next();
         // Each child is made visible and notified before its animations start.
         child.setVisible(1.0F);
         child.onVisibilityChanged(1.0F);
         child.playAnimations();
      }

      // The trigger runs only after every child has started playing.
      if (this.mTrigger != null) {
         this.mTrigger.execute();
      }

      this.mIsPlaying = true;
   }

   public void rewind(boolean resetAnimation) {
      Iterator<Animatable2> iterator = this.mChildren.iterator();

      while(iterator.hasNext()) {
         Animatable2 child = iterator.next();
         // A true argument calls stopAnimations and a false one calls resetAnimations.
         if (resetAnimation) {
            child.stopAnimations();
         } else {
            child.resetAnimations();
         }

         // Children are hidden and notified after their animations change, the reverse of the
         // order used in play.
         child.setVisible(0.0F);
         child.onVisibilityChanged(0.0F);
      }

      this.mIsPlaying = false;
   }

   public final void parseText(XmlPullParser xml) {
      Text textView = new Text(this.mContext);
      if (textView.parseXml(xml, "Text")) {
         if (this.mParentGroup != null) {
            textView.setParent(this.mParentGroup);
         } else {
            this.mParentContainer.addChild(textView);
         }

         this.mChildren.add(textView);
      }

   }
}
