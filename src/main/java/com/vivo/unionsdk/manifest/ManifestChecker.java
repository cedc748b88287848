/*
 * Verifies that the app's build matches a descriptor asset bundled with it: doTask reads that
 * asset into bytes, parses it with ManifestParser into a ComponentSet, and reads the installed
 * APK's manifest with ApkManifestReader into a ManifestInfo. The check methods then compare
 * activities, intent filters, providers, receivers, services and meta-data between the two, look
 * up resource names in the app's own resources, and, when MiitHelper.isOutward() is true, inspect
 * a JSON config asset. Every check only appends messages to the shared errors list. The finally
 * block in doTask always ends with reportErrors, which logs the result and throws when the list is
 * not empty.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.vivo.unionsdk.ManifestInfo;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

class ManifestChecker extends SafetyTask {
    /**
     * Holds the application context from the constructor; it serves both asset reads and resource
     * lookups.
     */
    private Context context;
    /**
     * Collects one message per problem found. An empty list at the end means the run passed.
     */
    private ArrayList<String> errors;

    public ManifestChecker(Context ctx) {
        errors = new ArrayList<>();
        // getApplicationContext is used, so the checker keeps the app-wide context rather than
        // whichever context the caller passed in.
        this.context = ctx.getApplicationContext();
    }

    // Logs all collected problems and throws if there are any.
    private void reportErrors() {
        // Joins every message with a separator string. If no messages exist, a fallback string is
        // used so the log line is never empty.
        StringBuilder buff = new StringBuilder();
        Iterator<String> it = errors.iterator();
        while (it.hasNext()) {
            String error = it.next();
            buff.append(error + StringDecryptor.decryptString(new byte[]{}, 94));
        }
        if (TextUtils.isEmpty(buff.toString())) {
            buff.append(StringDecryptor.decryptString(new byte[]{}, 241));
        }
        String errorMessage = StringDecoderB.decryptString(new byte[]{}, 54) + buff.toString() + StringDecoderB.decryptString(new byte[]{}, 23);
        String tag = StringDecoderB.decryptString(new byte[]{}, 211);
        LOG.i(tag, errorMessage);
        // The log line is always written. The exception is raised only when at least one problem
        // was recorded, so a clean run returns normally from doTask.
        if (!this.errors.isEmpty()) {
            throw new IllegalArgumentException(StringDecryptor.decryptString(new byte[]{}, 69) + buff.toString() + StringDecoderB.decryptString(new byte[]{}, 239));
        }
    }

    /**
     * Copies the stream into memory in 4096-byte chunks until read returns -1. An empty stream
     * yields a zero-length array, not null. The stream is not closed here; doTask closes it.
     */
    private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            int n = in.read(buffer);
            if (n == -1) {
                return out.toByteArray();
            }
            out.write(buffer, 0, n);
        }
    }

    // match: 0 actions, 1 categories, 2 data schemes, 3 data authority hosts, 4 data paths
    private boolean filtersMatchPart(IntentFilter mainfest, IntentFilter apk, int match) {
        int count1;
        int count2;
        switch (match) {
            case 0:
                count1 = mainfest.countActions();
                count2 = apk.countActions();
                break;
            case 1:
                count1 = mainfest.countCategories();
                count2 = apk.countCategories();
                break;
            case 2:
                count1 = mainfest.countDataSchemes();
                count2 = apk.countDataSchemes();
                break;
            case 3:
                count1 = mainfest.countDataAuthorities();
                count2 = apk.countDataAuthorities();
                break;
            case 4:
                count1 = mainfest.countDataPaths();
                count2 = apk.countDataPaths();
                break;
            default:
                count2 = 0;
                count1 = 0;
                break;
        }
        if (count1 != count2) {
            return false;
        }
        // found is reset for each mainfest entry. The first entry with no equal entry in apk ends
        // the check with false.
        for (int i = 0; i < count1; i++) {
            int found = 0;
            for (int j = 0; j < count2; j++) {
                String name1;
                String name2;
                switch (match) {
                    case 0:
                        name1 = mainfest.getAction(i);
                        name2 = apk.getAction(j);
                        break;
                    case 1:
                        name1 = mainfest.getCategory(i);
                        name2 = apk.getCategory(j);
                        break;
                    case 2:
                        name1 = mainfest.getDataScheme(i);
                        name2 = apk.getDataScheme(j);
                        break;
                    case 3:
                        // Authorities are compared by host only, and data paths by path string
                        // only.
                        name1 = mainfest.getDataAuthority(i).getHost();
                        name2 = apk.getDataAuthority(j).getHost();
                        break;
                    case 4:
                        name1 = mainfest.getDataPath(i).getPath();
                        name2 = apk.getDataPath(j).getPath();
                        break;
                    default:
                        name1 = null;
                        name2 = null;
                        break;
                }
                if (name1.equals(name2)) {
                    found = 1;
                }
            }
            if (found == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Two filters match only if all five parts match. The first failing part stops the remaining
     * comparisons.
     */
    private boolean filtersMatch(IntentFilter mainfest, IntentFilter apk) {
        if (!filtersMatchPart(mainfest, apk, 0)) {
            return false;
        }
        if (!filtersMatchPart(mainfest, apk, 1)) {
            return false;
        }
        if (!filtersMatchPart(mainfest, apk, 2)) {
            return false;
        }
        if (!filtersMatchPart(mainfest, apk, 3)) {
            return false;
        }
        if (filtersMatchPart(mainfest, apk, 4)) {
            return true;
        }
        return false;
    }

    /**
     * Both lists start as copies of the other side, and matched filters are removed from them. Any
     * filter left in either copy means the component gets one error carrying its name. If one side
     * is empty, every filter on the other side stays in a copy.
     */
    private void checkIntentFilters(ArrayList<IntentFilter> list1, ArrayList<IntentFilter> list2, String name) {
        int i;
        int matched;
        ArrayList<IntentFilter> removeList1 = new ArrayList<>();
        ArrayList<IntentFilter> removeList2 = new ArrayList<>();
        int size1 = list1.size();
        int size2 = list2.size();
        // A filter list that is empty on one side can never match, so the pairwise loop is
        // skipped.
        if (size1 == 0) {
            removeList1.addAll(list2);
        } else if (size2 == 0) {
            removeList2.addAll(list1);
        } else {
            removeList2.addAll(list1);
            removeList1.addAll(list2);
            for (i = 0; i < size1; i++) {
                IntentFilter f1 = list1.get(i);
                matched = 0;
                int j = 0;
                while (j < size2) {
                    IntentFilter f2 = list2.get(j);
                    if (filtersMatch(f1, f2)) {
                        matched = 1;
                    }
                    if (matched != 0) {
                        removeList1.remove(f2);
                    }
                    j++;
                }
                if (matched != 0) {
                    removeList2.remove(f1);
                }
            }
        }
        // At most one message is added per component, however many filters are left unmatched.
        if (removeList1.size() > 0 || removeList2.size() > 0) {
            this.errors.add(StringDecryptor.decryptString(new byte[]{}, 198) + name);
        }
    }

    /**
     * Each descriptor activity must exist in the APK map under the same name. If found, its theme
     * is compared, and only when the themes agree are its intent filters compared. So a missing
     * activity or a theme mismatch hides any filter problems for that entry.
     */
    private void checkActivities(ComponentSet manifest, ManifestInfo apk) {
        ArrayList<ActivityEntry> list = manifest.getActivities();
        ArrayList<ActivityEntry> aliases = manifest.getAliases();
        Map<String, ActivityEntry> activityMap = apk.getActivityMap();
        Iterator<ActivityEntry> it = list.iterator();
        while (it.hasNext()) {
            ActivityEntry entry = it.next();
            String entryName = entry.getName();
            ActivityEntry activityEntry = activityMap.get(entryName);
            if (activityEntry == null) {
                this.errors.add(StringDecryptor.decryptString(new byte[]{}, 102) + entryName);
            } else if (entry.getTheme() != activityEntry.getTheme()) {
                this.errors.add(StringDecryptor.decryptString(new byte[]{}, 157) + entryName);
            } else {
                checkIntentFilters(entry.getIntentFilters(), activityEntry.getIntentFilters(), entryName);
            }
        }
        // Alias names are checked the opposite way: an alias whose name appears in the APK
        // activity map is recorded as an error.
        it = aliases.iterator();
        while (it.hasNext()) {
            ActivityEntry entry = it.next();
            String name = entry.getName();
            if (activityMap.get(name) != null) {
                this.errors.add(StringDecryptor.decryptString(new byte[]{}, 76) + name);
            }
        }
    }

    /**
     * Records an error for each descriptor service whose name is absent from the APK's service
     * map.
     */
    private void checkServices(ComponentSet manifest, ManifestInfo apk) {
        ArrayList<ComponentInfo> services = manifest.getServices();
        Map<String, ComponentInfo> serviceMap = apk.getServiceMap();
        Iterator<ComponentInfo> it = services.iterator();
        while (it.hasNext()) {
            ComponentInfo entry = it.next();
            String name = entry.getName();
            if (serviceMap.get(name) == null) {
                this.errors.add(StringDecryptor.decryptString(new byte[]{}, 4) + name);
            }
        }
    }

    /**
     * Records an error for each descriptor provider whose name is present in the APK's provider
     * map.
     */
    private void checkProviders(ComponentSet manifest, ManifestInfo apk) {
        ArrayList<ComponentInfo> providers = manifest.getProviders();
        Map<String, ComponentInfo> providerMap = apk.getProviderMap();
        Iterator<ComponentInfo> it = providers.iterator();
        while (it.hasNext()) {
            ComponentInfo entry = it.next();
            String name = entry.getName();
            if (providerMap.get(name) != null) {
                this.errors.add(StringDecryptor.decryptString(new byte[]{}, 233) + name);
            }
        }
    }

    /**
     * Same rule as for providers: a descriptor receiver name found in the APK receiver map
     * produces an error.
     */
    private void checkReceivers(ComponentSet manifest, ManifestInfo apk) {
        ArrayList<ActivityEntry> receivers = manifest.getReceivers();
        Map<String, ActivityEntry> receiverMap = apk.getReceiverMap();
        Iterator<ActivityEntry> it = receivers.iterator();
        while (it.hasNext()) {
            ActivityEntry entry = it.next();
            String name = entry.getName();
            if (receiverMap.get(name) != null) {
                this.errors.add(StringDecoderB.decryptString(new byte[]{}, 114) + name);
            }
        }
    }

    /**
     * An empty descriptor list means nothing is checked. If the APK has no meta-data bundle, every
     * listed item is reported as missing.
     */
    private void checkMetaData(ComponentSet manifest, ManifestInfo apk) {
        ArrayList<ManifestMetaItem> list = manifest.getMetaItems();
        BaseBundle metaData = apk.getMetaData();
        if (list.isEmpty()) {
            return;
        }
        if (metaData == null) {
            Iterator<ManifestMetaItem> it = list.iterator();
            while (it.hasNext()) {
                String name = it.next().getName();
                this.errors.add(StringDecoderB.decryptString(new byte[]{}, 16) + name);
            }
            return;
        }
        Iterator<ManifestMetaItem> it = list.iterator();
        while (it.hasNext()) {
            ManifestMetaItem entry = it.next();
            String name = entry.getName();
            String value = entry.getValue();
            // A key that is absent or has an empty string is reported. An empty expected value
            // accepts any non-empty value; otherwise the two strings must be equal. For example,
            // expected "" with actual "x" passes, while expected "y" with actual "x" fails.
            String metaValue = metaData.getString(name);
            if (TextUtils.isEmpty(metaValue)) {
                this.errors.add(StringDecoderB.decryptString(new byte[]{}, 151) + name);
            } else if (!(TextUtils.isEmpty(value) || value.equals(metaValue))) {
                this.errors.add(StringDecoderB.decryptString(new byte[]{}, 250) + name);
            }
        }
    }

    /**
     * Each name is looked up with getIdentifier under a resource type string. Any id above zero,
     * meaning the app defines that resource, is recorded as an error. The second loop walks the
     * names from getMipmapNames and the third walks those from getLayoutNames.
     */
    private void checkResourceNames(ComponentSet manifest) {
        ArrayList<String> list = manifest.getDrawableNames();
        ArrayList<String> layoutNames = manifest.getMipmapNames();
        ArrayList<String> mipmapNames = manifest.getLayoutNames();
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            String name = it.next();
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            if (resources.getIdentifier(name, StringDecoderB.decryptString(new byte[]{}, 139), packageName) > 0) {
                this.errors.add(StringDecoderB.decryptString(new byte[]{}, 239) + name);
            }
        }
        it = layoutNames.iterator();
        while (it.hasNext()) {
            String name = it.next();
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            if (resources.getIdentifier(name, StringDecoderB.decryptString(new byte[]{}, 224), packageName) > 0) {
                this.errors.add(StringDecryptor.decryptString(new byte[]{}, 33) + name);
            }
        }
        it = mipmapNames.iterator();
        while (it.hasNext()) {
            String name = it.next();
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            if (resources.getIdentifier(name, StringDecoderB.decryptString(new byte[]{}, 14), packageName) > 0) {
                this.errors.add(StringDecryptor.decryptString(new byte[]{}, 160) + name);
            }
        }
    }

    /**
     * Runs only when MiitHelper.isOutward() returns true; otherwise this check adds nothing.
     */
    private void checkOutwardConfig() {
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = this.context.getAssets().open(StringDecryptor.decryptString(new byte[]{}, 174));
            if (inputStream == null) {
                this.errors.add(StringDecryptor.decryptString(new byte[]{}, 57));
            } else {
                // Lines are joined without separators before parsing. This is harmless for JSON
                // but changes any multi-line string values.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder buff = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    buff.append(line);
                }
                // Valid only if all three nested values are present and the last one is not the rejected value
                boolean isInvalid = true;
                String name;
                // Walks three nested levels. Each level's value is a string that is parsed again
                // as a JSONObject for the next key. If a level is missing or empty, the walk stops
                // and isInvalid stays true.
                JSONObject root = new JSONObject(buff.toString());
                name = StringDecryptor.decryptString(new byte[]{}, 206);
                String node = JsonParser.getString(root, name);
                if (!TextUtils.isEmpty(node)) {
                    name = StringDecryptor.decryptString(new byte[]{}, 182);
                    node = JsonParser.getString(new JSONObject(node), name);
                    if (!TextUtils.isEmpty(node)) {
                        name = StringDecoderB.decryptString(new byte[]{}, 220);
                        node = JsonParser.getString(new JSONObject(node), name);
                        if (!TextUtils.isEmpty(node) && !node.equals(StringDecryptor.decryptString(new byte[]{}, 240))) {
                            isInvalid = false;
                        }
                    }
                }
                if (isInvalid) {
                    this.errors.add(StringDecryptor.decryptString(new byte[]{}, 101));
                }
            }
        } catch (IOException e) {
            LOG.e(StringDecryptor.decryptString(new byte[]{}, 209), StringDecryptor.decryptString(new byte[]{}, 172), e);
            if (inputStream == null) {
                this.errors.add(StringDecoderB.decryptString(new byte[]{}, 151));
            }
        } catch (JSONException e) {
            LOG.e(StringDecryptor.decryptString(new byte[]{}, 127), StringDecoderB.decryptString(new byte[]{}, 20), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Entry point for the SafetyTask. Early returns still pass through the finally block, so the
     * stream is closed and reportErrors runs on every path.
     */
    @Override
    public void doTask() {
        InputStream manifestStream = null;
        try {
            try {
                manifestStream = this.context.getAssets().open(StringDecoderB.decryptString(new byte[]{}, 201));
            } catch (IOException e) {
                LOG.e(StringDecoderB.decryptString(new byte[]{}, 223), StringDecryptor.decryptString(new byte[]{}, 175), e);
            }
            // A missing descriptor asset is recorded as one error, and none of the comparisons
            // run.
            if (manifestStream == null) {
                String error = StringDecoderB.decryptString(new byte[]{}, 16);
                this.errors.add(error);
                return;
            }
            byte[] filedata = null;
            try {
                filedata = readStream(manifestStream);
            } catch (IOException e) {
                LOG.e(StringDecoderB.decryptString(new byte[]{}, 122), StringDecoderB.decryptString(new byte[]{}, 21), e);
            }
            // A read failure returns without adding an error, so unless earlier steps recorded
            // something, reportErrors logs and does not throw.
            if (filedata == null) {
                LOG.e(StringDecoderB.decryptString(new byte[]{}, 153), StringDecoderB.decryptString(new byte[]{}, 88));
                return;
            }
            // Parsing uses the in-memory copy. This leaves the asset stream free to be closed in
            // the finally block no matter how parsing goes.
            ComponentSet manifest = ManifestParser.parseManifest(this.context, new ByteArrayInputStream(filedata));
            if (manifest == null) {
                this.errors.add(StringDecoderB.decryptString(new byte[]{}, 15));
                return;
            }
            ManifestInfo apk = ApkManifestReader.parseApk(this.context);
            if (apk == null) {
                this.errors.add(StringDecryptor.decryptString(new byte[]{}, 247));
                return;
            }
            // Every check runs even after earlier ones fail, so one run reports all the problems
            // together. Only checkResourceNames and checkOutwardConfig work without the APK data.
            checkActivities(manifest, apk);
            checkProviders(manifest, apk);
            checkReceivers(manifest, apk);
            checkServices(manifest, apk);
            checkMetaData(manifest, apk);
            checkOutwardConfig();
            checkResourceNames(manifest);
        } finally {
            // The stream is closed before reporting, because reportErrors may throw and would
            // otherwise skip the close.
            FileUtils.closeQuietly(manifestStream);
            reportErrors();
        }
    }
}
