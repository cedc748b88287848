/*
 * Builds a ComponentSet from an XML stream of component declarations by walking its start tags one
 * at a time with a pull parser. Each tag name and attribute name is matched against a string
 * returned by StringDecryptor or StringDecoder, and most tags are routed to one of the set's add
 * methods depending on a flag attribute read through Helpers.stringToBoolean. Two locals carry
 * state across tags: componentInfo holds the latest entry created and intentFilter the latest
 * filter, so filter child tags rely on their filter tag having come first. Once parsing starts the
 * stream is closed on every exit, and an exception yields whatever was collected so far.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses component declarations from an XML stream into a {@link ComponentSet}.
 */
public class ManifestParser {

    /**
     * Reads the start tags of the XML stream and collects the declared entries.
     *
     * @param context       used for the package name and for resource lookups
     * @param inputstream   XML source, closed once parsing ends
     * @return ComponentSet the collected entries, or null if inputstream is null
     */
    public static ComponentSet parseManifest(final Context context, InputStream inputstream) {
        // A null stream returns null before the try, so the finally block never sees a null stream
        // to close.
        if (inputstream == null) {
            return null;
        }
        // Created outside the try so the catch block can still return the entries gathered before
        // a failure.
        ComponentSet componentSet = new ComponentSet();
        XmlPullParser xmlParser;
        try {
            xmlParser = Xml.newPullParser();
            // The encoding passed to setInput comes from the same decrypt helper used for every
            // tag and attribute name below.
            xmlParser.setInput(inputstream, StringDecryptor.decrypt(new byte[]{}, 2));
            int eventType = xmlParser.getEventType();
            // Latest entry created by any tag; a filter tag checks it to decide where its new
            // IntentFilter belongs.
            ComponentInfo componentInfo = null;
            // Stays null until the first filter tag, and afterwards points at the most recently
            // created filter.
            IntentFilter intentFilter = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // For events other than tags getName gives null, which no equals check below
                // matches.
                String tag = xmlParser.getName();
                // Only START_TAG is handled; end tags, text and other events simply fall through
                // to next().
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (StringDecryptor.decrypt(new byte[]{}, 142).equals(tag)) {
                            String name = xmlParser.getAttributeValue(null,
                                    StringDecoder.decrypt(new byte[]{}, 245));
                            if (!TextUtils.isEmpty(name)) {
                                // Every occurrence of the placeholder string in the name is
                                // swapped for the running app's package name.
                                name = name.replace(StringDecoder.decrypt(new byte[]{}, 4), context.getPackageName());
                            }
                            ActivityEntry activityEntry = new ActivityEntry(name);
                            componentInfo = activityEntry;
                            // A false result from stringToBoolean puts the entry in the extra
                            // group with no theme; any other result registers it normally and
                            // resolves a theme.
                            if (!Helpers.stringToBoolean(xmlParser.getAttributeValue(null,
                                    StringDecoder.decrypt(new byte[]{}, 21)), true)) {
                                componentSet.addExtraComponent(activityEntry);
                            } else {
                                componentSet.addComponent(activityEntry);
                                // The part after the last separator is looked up as a resource; 0 when absent
                                String resource = xmlParser.getAttributeValue(null,
                                        StringDecoder.decrypt(new byte[]{}, 192));
                                String resourceName;
                                int identifier;
                                // With the separator absent, lastIndexOf gives -1 and substring
                                // starts at 0, so the whole attribute value becomes the resource
                                // name.
                                if (!TextUtils.isEmpty(resource)
                                        && !TextUtils.isEmpty(resourceName = resource.substring(resource.lastIndexOf(StringDecryptor.decrypt(new byte[]{}, 136)) + 1, resource.length()))) {
                                    identifier = context.getResources().getIdentifier(resourceName,
                                            StringDecryptor.decrypt(new byte[]{}, 135),
                                            StringDecoder.decrypt(new byte[]{}, 167));
                                } else {
                                    // Also reached when the value ends with the separator, since
                                    // the text after it is empty.
                                    identifier = 0;
                                }
                                // getIdentifier also returns 0 when no matching resource exists,
                                // so 0 means no theme in both cases.
                                activityEntry.setTheme(identifier);
                            }
                        } else if (StringDecoder.decrypt(new byte[]{}, 33).equals(tag)) {
                            // Unlike the branch above, no package-name substitution is applied to
                            // this name.
                            String name = xmlParser.getAttributeValue(null, StringDecoder.decrypt(new byte[]{}, 191));
                            ActivityEntry activityEntry = new ActivityEntry(name);
                            componentInfo = activityEntry;
                            // The entry is kept in componentInfo even when not added, so a
                            // following filter still attaches to it though the set never holds it.
                            if (!Helpers.stringToBoolean(xmlParser.getAttributeValue(null,
                                    StringDecryptor.decrypt(new byte[]{}, 132)), true)) {
                                componentSet.addActivityEntry(activityEntry);
                            }
                        } else if (StringDecryptor.decrypt(new byte[]{}, 224).equals(tag)) {
                            String name = xmlParser.getAttributeValue(null, StringDecoder.decrypt(new byte[]{}, 49));
                            componentInfo = new ComponentInfo(name);
                            // Same rule as above: the ComponentInfo is added only when
                            // stringToBoolean returns false, yet stays current either way.
                            if (!Helpers.stringToBoolean(xmlParser.getAttributeValue(null,
                                    StringDecryptor.decrypt(new byte[]{}, 195)), true)) {
                                componentSet.addComponent(componentInfo);
                            }
                        } else if (StringDecryptor.decrypt(new byte[]{}, 59).equals(tag)) {
                            // Following child tags are added to this filter
                            intentFilter = new IntentFilter();
                            // If the latest entry is a plain ComponentInfo or a ManifestMetaItem,
                            // the filter is built but attached to nothing, and its child tags
                            // still fill it.
                            if (componentInfo instanceof ActivityEntry) {
                                ((ActivityEntry) componentInfo).addIntentFilter(intentFilter);
                            }
                        } else if (StringDecryptor.decrypt(new byte[]{}, 2).equals(tag)) {
                            String action = xmlParser.getAttributeValue(null, StringDecryptor.decrypt(new byte[]{}, 86));
                            // Adds to whichever filter was created last; before any filter tag,
                            // intentFilter is null and the resulting exception ends parsing
                            // through the catch block.
                            intentFilter.addAction(action);
                        } else if (StringDecryptor.decrypt(new byte[]{}, 54).equals(tag)) {
                            String category = xmlParser.getAttributeValue(null, StringDecryptor.decrypt(new byte[]{}, 178));
                            intentFilter.addCategory(category);
                        } else if (StringDecryptor.decrypt(new byte[]{}, 42).equals(tag)) {
                            // Each of scheme, host and path is optional and is applied only when
                            // present and non-empty.
                            String schame = xmlParser.getAttributeValue(null, StringDecoder.decrypt(new byte[]{}, 14));
                            if (!TextUtils.isEmpty(schame)) {
                                schame = schame.replace(StringDecryptor.decrypt(new byte[]{}, 48),
                                        context.getPackageName());
                                intentFilter.addDataScheme(schame);
                            }
                            String host = xmlParser.getAttributeValue(null, StringDecryptor.decrypt(new byte[]{}, 187));
                            if (!TextUtils.isEmpty(host)) {
                                // A null port leaves the authority matching on host alone.
                                intentFilter.addDataAuthority(host, null);
                            }
                            String path = xmlParser.getAttributeValue(null, StringDecryptor.decrypt(new byte[]{}, 143));
                            if (!TextUtils.isEmpty(path)) {
                                // PATTERN_LITERAL makes the path match only exactly, not as a
                                // prefix or glob.
                                intentFilter.addDataPath(path, PatternMatcher.PATTERN_LITERAL);
                            }
                        } else if (StringDecryptor.decrypt(new byte[]{}, 207).equals(tag)) {
                            // Added unconditionally, with no flag attribute consulted, unlike the
                            // other component tags.
                            String name = xmlParser.getAttributeValue(null, StringDecryptor.decrypt(new byte[]{}, 27));
                            componentInfo = new ComponentInfo(name);
                            componentSet.addExtraComponent(componentInfo);
                        } else if (StringDecryptor.decrypt(new byte[]{}, 202).equals(tag)) {
                            String key = xmlParser.getAttributeValue(null, StringDecryptor.decrypt(new byte[]{}, 96));
                            String value = xmlParser.getAttributeValue(null, StringDecoder.decrypt(new byte[]{}, 219));
                            // One key gets a fixed value instead of the declared one
                            if (StringDecryptor.decrypt(new byte[]{}, 154).equals(key)) {
                                // The value read from the XML is discarded for this one key.
                                value = StringDecoder.decrypt(new byte[]{}, 90);
                            }
                            ManifestMetaItem metaItem = new ManifestMetaItem(key, value);
                            componentSet.addMetaItem(metaItem);
                            // Becoming the current entry means a later filter tag finds no
                            // ActivityEntry and attaches its filter nowhere.
                            componentInfo = metaItem;
                        } else if (StringDecryptor.decrypt(new byte[]{}, 22).equals(tag)) {
                            // This tag and the next two differ only in the attribute names read
                            // and the set method that receives the name.
                            if (!Helpers.stringToBoolean(xmlParser.getAttributeValue(null,
                                    StringDecryptor.decrypt(new byte[]{}, 222)), true)) {
                                String name = xmlParser.getAttributeValue(null, StringDecoder.decrypt(new byte[]{}, 163));
                                componentSet.addName(name);
                            }
                        } else if (StringDecryptor.decrypt(new byte[]{}, 227).equals(tag)) {
                            if (!Helpers.stringToBoolean(xmlParser.getAttributeValue(null,
                                    StringDecoder.decrypt(new byte[]{}, 132)), true)) {
                                String name = xmlParser.getAttributeValue(null, StringDecryptor.decrypt(new byte[]{}, 214));
                                componentSet.addExtraName(name);
                            }
                        } else if (StringDecoder.decrypt(new byte[]{}, 98).equals(tag)) {
                            // As with the two branches above, only the name string is stored, no
                            // entry object.
                            if (!Helpers.stringToBoolean(xmlParser.getAttributeValue(null,
                                    StringDecryptor.decrypt(new byte[]{}, 170)), true)) {
                                String name = xmlParser.getAttributeValue(null, StringDecryptor.decrypt(new byte[]{}, 235));
                                componentSet.addOtherName(name);
                            }
                        }
                        break;
                }
                // Advances to the next event; the loop stops once END_DOCUMENT is reached.
                eventType = xmlParser.next();
            }
            return componentSet;
        } catch (Exception e) {
            // Parser errors, I/O errors and runtime exceptions all land here and are logged rather
            // than rethrown.
            LOG.d(StringDecoder.decrypt(new byte[]{}, 189), StringDecoder.decrypt(new byte[]{}, 231), e);
            return componentSet;
        } finally {
            try {
                // Runs after either return, and a failure while closing is ignored so it cannot
                // replace the returned set.
                inputstream.close();
            } catch (IOException e) {
            }
        }
    }

}
