/*
 * Parses one XML group element and its nested tags into a tree of scene elements, then answers
 * where and how that element is drawn. parseContent reads the group's attributes into Expression
 * fields, then walks the parser and hands each start tag to the tagParsers entry of the same name;
 * that entry builds the child, registers it with the scene and links it here. Absolute position,
 * rotation, alpha and visibility recurse up the parent chain, combining each level's expression
 * value with the fields animations set. Changes flow down: setters and onPropertyChanged call
 * onParentPropertyChanged on every listener, and a child ViewElement turns that into its own
 * onPropertyChanged, so the change cascades through the subtree.
 */
package com.zk.adengine.lk_view;

import android.text.TextUtils;

import com.zk.adengine.lk_animation.Animation;
import com.zk.adengine.lk_animation.AlphaAnimation;
import com.zk.adengine.lk_animation.PositionAnimation;
import com.zk.adengine.lk_animation.RotationAnimation;
import com.zk.adengine.lk_command.Command;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdContext;
import com.zk.adengine.lk_sdk.interfaces.ActionListener;
import com.zk.adengine.lk_sdk.interfaces.Animatable2;
import com.zk.adengine.lk_sdk.interfaces.TagHandler;
import com.zk.adengine.lk_unlock.Slider;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class ViewElement implements Expression.ExpressionListener, Animatable2, ActionListener
{
	/**
	 * Maps a child tag name to the handler that parses it; tag names with no entry are skipped by
	 * parseContent.
	 */
	public HashMap<String, TagHandler<XmlPullParser, Void>> tagParsers;

	public String name;
	public ViewElement parent;
	public Object tag;
	/**
	 * Multiplier in getAbsoluteVisibility, taken once from the "active" attribute and later
	 * replaced by setVisible.
	 */
	public float visible;
	public Expression xExpr;
	/**
	 * Position set by setPosition, added on top of xExpr and offsetX in getAbsoluteX.
	 */
	public float x;
	public Expression yExpr;
	public float y;
	public Expression widthExpr;
	public Expression heightExpr;
	/**
	 * Alpha on a 0 to 255 scale set by setAlpha and multiplied into getAbsoluteAlpha.
	 */
	public float alpha;
	public Expression alphaExpr;
	public float rotation;
	public Expression rotationExpr;
	public float rotationX;
	public Expression rotationXExpr;
	public float rotationY;
	public Expression rotationYExpr;
	/**
	 * Offset from setOffset, kept apart from x so both can apply at once and are summed.
	 */
	public float offsetX;
	public float offsetY;
	public Expression visibilityExpr;
	public Expression clipExpr;
	public Expression layeredExpr;

	public AdContext scene;
	public ArrayList<Image> images;
	/**
	 * Children linked through setParent; each receives onParentPropertyChanged when a property of
	 * this element changes.
	 */
	public ArrayList<Animatable2> listeners;
	public ArrayList<Animation> animations;
	public ArrayList<Slider> sliders;
	public ArrayList<Command> commands;

	public ViewElement(AdContext scene)
	{
		this.scene = scene;
		listeners = new ArrayList<Animatable2>();
		// Starts at full opacity because getAbsoluteAlpha multiplies by alpha / 255; the default 0
		// would make the element and every descendant fully transparent until an animation ran.
		alpha = 255;
		animations = new ArrayList<Animation>();
		sliders = new ArrayList<Slider>();
		commands = new ArrayList<Command>();
		images = new ArrayList<Image>();

		// Must run before parseContent, which looks child tags up in this map.
		initTagParsers();
	}

	/**
	 * Each entry forwards through a static dispatch method to the matching parse method on this
	 * instance; supporting a new child tag means adding an entry here.
	 */
	public void initTagParsers()
	{
		tagParsers = new HashMap<String, TagHandler<XmlPullParser, Void>>();
		tagParsers.put("Image", new TagHandler<XmlPullParser, Void>()
		{
			@Override
			public Void handle(XmlPullParser data)
			{
				dispatchImage(ViewElement.this, data);
				return null;
			}
		});
		tagParsers.put("Frame", new TagHandler<XmlPullParser, Void>()
		{
			@Override
			public Void handle(XmlPullParser data)
			{
				dispatchFrame(ViewElement.this, data);
				return null;
			}
		});
		tagParsers.put("Text", new TagHandler<XmlPullParser, Void>()
		{
			@Override
			public Void handle(XmlPullParser data)
			{
				dispatchText(ViewElement.this, data);
				return null;
			}
		});

		tagParsers.put("ImageNumber", new TagHandler<XmlPullParser, Void>()
		{
			@Override
			public Void handle(XmlPullParser data)
			{
				dispatchImageNumber(ViewElement.this, data);
				return null;
			}
		});
		tagParsers.put("Slider", new TagHandler<XmlPullParser, Void>()
		{
			@Override
			public Void handle(XmlPullParser data)
			{
				dispatchSlider(ViewElement.this, data);
				return null;
			}
		});
		tagParsers.put("Button", new TagHandler<XmlPullParser, Void>()
		{
			@Override
			public Void handle(XmlPullParser data)
			{
				dispatchButton(ViewElement.this, data);
				return null;
			}
		});
		tagParsers.put("Group", new TagHandler<XmlPullParser, Void>()
		{
			@Override
			public Void handle(XmlPullParser data)
			{
				dispatchGroup(ViewElement.this, data);
				return null;
			}
		});
		tagParsers.put("PositionAnimation", new TagHandler<XmlPullParser, Void>()
		{
			@Override
			public Void handle(XmlPullParser data)
			{
				dispatchPositionAnimation(ViewElement.this, data);
				return null;
			}
		});
		tagParsers.put("AlphaAnimation", new TagHandler<XmlPullParser, Void>()
		{
			@Override
			public Void handle(XmlPullParser data)
			{
				dispatchAlphaAnimation(ViewElement.this, data);
				return null;
			}
		});
		tagParsers.put("RotationAnimation", new TagHandler<XmlPullParser, Void>()
		{
			@Override
			public Void handle(XmlPullParser data)
			{
				dispatchRotationAnimation(ViewElement.this, data);
				return null;
			}
		});
	}

	public static void dispatchImage(ViewElement parent, XmlPullParser parser)
	{
		parent.parseImage(parser);
	}

	public static void dispatchFrame(ViewElement parent, XmlPullParser parser)
	{
		parent.parseFrame(parser);
	}

	public static void dispatchText(ViewElement parent, XmlPullParser parser)
	{
		parent.parseText(parser);
	}

	public static void dispatchButton(ViewElement parent, XmlPullParser parser)
	{
		parent.parseButton(parser);
	}

	public static void dispatchSlider(ViewElement parent, XmlPullParser parser)
	{
		parent.parseSlider(parser);
	}

	public static void dispatchGroup(ViewElement parent, XmlPullParser parser)
	{
		parent.parseGroup(parser);
	}

	public static void dispatchImageNumber(ViewElement parent, XmlPullParser parser)
	{
		parent.parseImageNumber(parser);
	}

	public static void dispatchPositionAnimation(ViewElement parent, XmlPullParser parser)
	{
		parent.parsePositionAnimation(parser);
	}

	public static void dispatchAlphaAnimation(ViewElement parent, XmlPullParser parser)
	{
		parent.parseAlphaAnimation(parser);
	}

	public static void dispatchRotationAnimation(ViewElement parent, XmlPullParser parser)
	{
		parent.parseRotationAnimation(parser);
	}

	public float getWidth()
	{
		return widthExpr.getValue();
	}

	public float getHeight()
	{
		return heightExpr.getValue();
	}

	public void addListener(Animatable2 listener)
	{
		listeners.add(listener);
	}

	/**
	 * A child whose parseXml fails is dropped: it gets no tag, no parent and no scene name.
	 */
	public final void parseFrame(XmlPullParser attrs)
	{
		TouchToggleView child = new TouchToggleView(scene);
		if (child.parseXml(attrs, "Frame"))
		{
			child.setTag(tag);
			child.setParent(this);
			if (child.getName() != null)
			{
				scene.namedElements.put(child.getName(), child);
			}
		}
	}

	public final void parseText(XmlPullParser attrs)
	{
		Text child = new Text(scene);
		if (child.parseXml(attrs, "Text"))
		{
			child.setTag(tag);
			child.setParent(this);
			if (child.getName() != null)
			{
				scene.namedElements.put(child.getName(), child);
			}
		}
	}

	/**
	 * Sliders get no parent or tag; they go to the scene's touchables and to sliders so that
	 * onPropertyChanged can show or hide them with this group.
	 */
	public final void parseSlider(XmlPullParser attrs)
	{
		Slider child = new Slider(scene);
		if (child.parseSliderXml(attrs, "Slider"))
		{
			scene.touchables.add(child);
			if (child.getName() != null)
			{
				scene.namedElements.put(child.getName(), child);
			}
			sliders.add(child);
		}
	}

	/**
	 * The group is set before parsing, unlike other children, which are linked only after success.
	 * The button is not put in commands here, and updateBounds only reaches commands added through
	 * addCommand.
	 */
	public final void parseButton(XmlPullParser attrs)
	{
		Command button = new Command(scene);
		button.setGroup(this);
		if (button.parseButtonXml(attrs, "Button"))
		{
			scene.touchables.add(button);
			if (button.getName() != null)
			{
				scene.namedElements.put(button.getName(), button);
			}
		}
	}

	public final void parseImage(XmlPullParser attrs)
	{
		// layeredExpr is only set inside parseContent, so this runs only during that parse. With
		// layered="1" and no source the image goes to images without parent or name; with
		// layered="0" it is registered whatever its source.
		Image child = new Image(scene);
		if (child.parseXml(attrs, "Image"))
		{
			// In a layered group, images without a source are collected instead of registered
			if ((layeredExpr.getValue() != 1.0F) || (!TextUtils.isEmpty(child.getSource())))
			{
				registerImage(child);
			}
			else
			{
				addImage(child);
			}
		}
	}

	public final void parseImageNumber(XmlPullParser attrs)
	{
		ImageNumber child = new ImageNumber(scene);
		if (child.parseXml(attrs, "ImageNumber"))
		{
			child.setTag(tag);
			child.setParent(this);
			if (child.getName() != null)
			{
				scene.namedElements.put(child.getName(), child);
			}
		}
	}

	public final void parsePositionAnimation(XmlPullParser attrs)
	{
		// Animations take this element as their target; on success they go to the scene and to
		// animations so play, stop and reset reach them.
		PositionAnimation child = new PositionAnimation(this);
		if (child.parseAnimation(attrs))
		{
			scene.addAnimation(child);
			animations.add(child);
		}
	}

	public final void parseRotationAnimation(XmlPullParser attrs)
	{
		RotationAnimation child = new RotationAnimation(this);
		if (child.parseAnimation(attrs))
		{
			scene.addAnimation(child);
			animations.add(child);
		}
	}

	public final void parseAlphaAnimation(XmlPullParser attrs)
	{
		AlphaAnimation child = new AlphaAnimation(this);
		if (child.parseAnimation(attrs))
		{
			scene.addAnimation(child);
			animations.add(child);
		}
	}

	public final void parseGroup(XmlPullParser attrs)
	{
		ViewElement child = new ViewElement(scene);
		// The tag is set before parseContent because the nested group's own parse methods copy its
		// tag into grandchildren while it parses.
		child.setTag(tag);
		if (child.parseContent(attrs, "Group"))
		{
			child.setParent(this);
			if (child.getName() != null)
			{
				scene.namedElements.put(child.getName(), child);
			}
		}
	}

	/**
	 * Reads attributes, then consumes events until an end tag whose name equals tag, and returns
	 * true there. Reaching END_DOCUMENT or any Throwable returns false; the expression fields stay
	 * as assigned.
	 */
	public boolean parseContent(XmlPullParser attrs, String tag)
	{
		try
		{
			name = attrs.getAttributeValue(null, "name");

			xExpr = new Expression(scene, "x", attrs.getAttributeValue(null, "x"), 0.0F, null, true);
			yExpr = new Expression(scene, "y", attrs.getAttributeValue(null, "y"), 0.0F, null, true);

			// The short form wins: w="10" with width="20" gives a width expression of 10.
			String widthString = attrs.getAttributeValue(null, "w");
			if (widthString == null) widthString = attrs.getAttributeValue(null, "width");
			widthExpr = new Expression(scene, "width", widthString, 0.0F, null, true);
			String heightString = attrs.getAttributeValue(null, "h");
			if (heightString == null) heightString = attrs.getAttributeValue(null, "height");
			heightExpr = new Expression(scene, "height", heightString, 0.0F, null, true);
			// Defaults to 0xFF, full opacity, when the attribute is absent.
			alphaExpr = new Expression(scene, "alpha", attrs.getAttributeValue(null, "alpha"), 0xFF, null, false);
			String rotationString = attrs.getAttributeValue(null, "rotation");
			if (rotationString == null) rotationString = attrs.getAttributeValue(null, "angle");
			rotationExpr = new Expression(scene, "rotation", rotationString, 0.0F, null, false);
			rotationXExpr = new Expression(scene, "rotationX", attrs.getAttributeValue(null, "rotationX"), 0.0F, null, false);
			rotationYExpr = new Expression(scene, "rotationY", attrs.getAttributeValue(null, "rotationY"), 0.0F, null, false);

			// Only the value is kept; no Expression is stored for "active".
			visible = new Expression(scene, "active", attrs.getAttributeValue(null, "active"), 1.0F, null, false).getValue();

			visibilityExpr = new Expression(scene, "visibility", attrs.getAttributeValue(null, "visibility"), 1.0F, null, false);
			layeredExpr = new Expression(scene, "layered", attrs.getAttributeValue(null, "layered"), 0.0F, null, false);
			clipExpr = new Expression(scene, "clip", attrs.getAttributeValue(null, "clip"), 0.0F, null, false);

			while (true)
			{
				int type = attrs.next();

				if (type == XmlPullParser.END_DOCUMENT)
				{
					break;
				}

				if (type == XmlPullParser.START_TAG)
				{

					// Nested handlers read their own subtrees from the same parser, so this loop
					// resumes after them. An unknown tag has no handler, and its end tag is passed
					// over unless it shares the name being closed.
					TagHandler<XmlPullParser, Void> handler = tagParsers.get(attrs.getName());
					if (handler != null)
					{
						handler.handle(attrs);
					}

					continue;
				}

				if (type != XmlPullParser.END_TAG)
				{
					continue;
				}

				if (attrs.getName().equals(tag))
				{
					// Listener registration happens only when the element closed properly.
					evaluateExpressions();
					return true;
				}

			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Makes each listed expression report changes to onPropertyChanged. layeredExpr and clipExpr
	 * are not registered, so changing them triggers no propagation.
	 */
	public void evaluateExpressions()
	{
		xExpr.setListener(this);
		yExpr.setListener(this);
		widthExpr.setListener(this);
		heightExpr.setListener(this);
		alphaExpr.setListener(this);
		rotationExpr.setListener(this);
		rotationXExpr.setListener(this);
		rotationYExpr.setListener(this);
		visibilityExpr.setListener(this);
	}

	/**
	 * Product over the whole chain, so a zero at any level hides the element: parent 1,
	 * visibilityExpr 0, visible 1 gives 0.
	 */
	public float getAbsoluteVisibility()
	{
		float parentVisibility = parent != null ? parent.getAbsoluteVisibility() : 1.0F;
		return parentVisibility * visibilityExpr.getValue() * visible;
	}

	public final void addImage(Image image)
	{
		images.add(image);
	}

	public ArrayList<Image> getImages()
	{
		return images;
	}

	public final void registerImage(Image image)
	{
		image.setTag(tag);
		image.setParent(this);
		if (image.getName() != null)
		{
			scene.namedElements.put(image.getName(), image);
		}
	}

	/**
	 * The parent's absolute alpha is scaled to 0..1 and the result rounded. With alphaExpr 255,
	 * alpha 128 and parent 255: 255 × 1 × 128 / 255 + 0.5 = 128.5, giving 128. With a parent at
	 * 128 the same element gives 64.
	 */
	public float getAbsoluteAlpha()
	{
		float parentAlpha = parent != null ? parent.getAbsoluteAlpha() / 255.0F : 1;
		return (int) (alphaExpr.getValue() * parentAlpha * alpha / 255.0F + 0.5F);
	}

	/**
	 * Parent absolute x 10, xExpr 5, offsetX 2 and x 3 give 20.
	 */
	public float getAbsoluteX()
	{
		float parentX = parent != null ? parent.getAbsoluteX() : 0;
		return parentX + xExpr.getValue() + offsetX + x;
	}

	public float getAbsoluteY()
	{
		float parentY = parent != null ? parent.getAbsoluteY() : 0;
		return parentY + yExpr.getValue() + offsetY + y;
	}

	/**
	 * Rotations add up along the chain, as do the X and Y rotations below.
	 */
	public float getAbsoluteRotation()
	{
		float parentRotation = parent != null ? parent.getAbsoluteRotation() : 0;
		return parentRotation + rotationExpr.getValue() + rotation;
	}

	public float getAbsoluteRotationX()
	{
		float parentRotationX = parent != null ? parent.getAbsoluteRotationX() : 0;
		return parentRotationX + rotationXExpr.getValue() + rotationX;
	}

	public float getAbsoluteRotationY()
	{
		float parentRotationY = parent != null ? parent.getAbsoluteRotationY() : 0;
		return parentRotationY + rotationYExpr.getValue() + rotationY;
	}

	/**
	 * parent must be non-null; joining its listeners is what lets this element follow the parent's
	 * changes.
	 */
	public void setParent(ViewElement parent)
	{
		this.parent = parent;
		parent.addListener(this);
	}

	/**
	 * clipExpr is null before parseContent; only a value of exactly 1 counts as clipped.
	 */
	public boolean isClipped()
	{
		return clipExpr != null && clipExpr.getValue() == 1.0F;
	}

	/**
	 * Re-enters onPropertyChanged, which ignores the value argument, so the change also reaches
	 * this element's own listeners, commands, animations and sliders.
	 */
	@Override
	public void onParentPropertyChanged(String property)
	{
		onPropertyChanged(property, 0);
	}

	//- Listeners
	public ArrayList<Animatable2> getListeners()
	{
		return listeners;
	}

	//- Control actions
	@Override
	public void resetAnimations()
	{
		for (Animation animation : animations)
		{
			animation.reset();
		}
	}

	/**
	 * action must be non-null; actions other than "play" and "stop" are ignored.
	 */
	@Override
	public void performAction(String action)
	{
		if (action.equals("play"))
		{
			playAnimations();
		}
		else if (action.equals("stop"))
		{
			stopAnimations();
		}
	}

	@Override
	public void playAnimations()
	{
		for (Animation animation : animations)
		{
			animation.start();
		}
	}

	@Override
	public void stopAnimations()
	{
		for (Animation animation : animations)
		{
			animation.stop();
		}
	}

	@Override
	public void toggleVisibility(String visibility)
	{
		if (visibility.equals("true"))
		{
			visibilityExpr.setValue(1.0F);
		}
		else if (visibility.equals("false"))
		{
			visibilityExpr.setValue(0.0F);
		}
		else if (visibility.equals("toggle"))
		{
			if (visibilityExpr.getValue() == 1.0F)
			{
				visibilityExpr.setValue(0.0F);
			}
			else
			{
				visibilityExpr.setValue(1.0F);
			}
		}
	}

	//- Commands
	public void addCommand(Command command)
	{
		commands.add(command);
	}

	//- Expressions
	@Override
	public void onPropertyChanged(String property, float value)
	{
		for (Animatable2 listener : listeners)
		{
			listener.onParentPropertyChanged(property);
		}
		// Commands have their bounds refreshed when the position changes.
		if (property.equals("x") || property.equals("y"))
		{
			for (Command command : commands)
			{
				command.updateBounds();
			}
		}
		if (property.equals("visibility"))
		{
			// Uses the absolute value, so a group hidden through any ancestor stops its animations
			// and disables its sliders; any other visibility change starts all of them.
			if (getAbsoluteVisibility() == 0)
			{
				stopAnimations();
				for (Slider slider : sliders)
				{
					slider.toggleVisibility("false");
				}
			}
			else
			{
				playAnimations();
				for (Slider slider : sliders)
				{
					slider.toggleVisibility("true");
				}
			}

			if (name != null)
			{
				// Publishes the result to the scene as a string variable, for example name "menu"
				// gives "menu.visibility" = "1.0".
				scene.setVariable(name + ".visibility", "" + getAbsoluteVisibility());
			}
		}
	}

	@Override
	public void onVisibilityChanged(float v)
	{
		// Goes through visibilityExpr, whose listener is this element after evaluateExpressions.
		visibilityExpr.setValue(v);
	}

	// - Animatable
	@Override
	public void setOffset(float x, float y)
	{
		offsetX = x;
		offsetY = y;
		for (Animatable2 listener : listeners)
		{
			listener.onParentPropertyChanged("x");
			listener.onParentPropertyChanged("y");
		}
		for (Command command : commands)
		{
			command.updateBounds();
		}
	}

	@Override
	public void setPosition(float x, float y)
	{
		this.x = x;
		this.y = y;
		for (Animatable2 listener : listeners)
		{
			listener.onParentPropertyChanged("x");
			listener.onParentPropertyChanged("y");
		}
		for (Command command : commands)
		{
			command.updateBounds();
		}
	}

	@Override
	public void setRotation(float rotation)
	{
		this.rotation = rotation;
		for (Animatable2 listener : listeners)
		{
			listener.onParentPropertyChanged("rotation");
		}
	}

	@Override
	public void setRotationX(float rotationX)
	{
		this.rotationX = rotationX;
		for (Animatable2 listener : listeners)
		{
			listener.onParentPropertyChanged("rotationX");
		}
	}

	@Override
	public void setRotationY(float rotationY)
	{
		this.rotationY = rotationY;
		for (Animatable2 listener : listeners)
		{
			listener.onParentPropertyChanged("rotationY");
		}
	}

	@Override
	public void setScale(float scaleX, float scaleY)
	{
	}

	@Override
	public void setAlpha(float alpha)
	{
		this.alpha = alpha;
		for (Animatable2 listener : listeners)
		{
			listener.onParentPropertyChanged("alpha");
		}
	}

	@Override
	public void setVisible(float visible)
	{
		this.visible = visible;
		onPropertyChanged("visibility", 0);
	}

	//- ActionListener
	@Override
	public void onCommand(String command)
	{
		for (Animatable2 listener : listeners)
		{
			if (listener instanceof ActionListener)
			{
				((ActionListener) listener).onCommand(command);
			}
		}
	}

	// getters setters
	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public AdContext getScene()
	{
		return scene;
	}

	public void setTag(Object tag)
	{
		this.tag = tag;
	}
}
