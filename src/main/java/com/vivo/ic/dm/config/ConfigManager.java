/*
 * Looks up string configuration values for a package by asking two sources in turn: a
 * SharedPreferences store first, then a file at a fixed path prefix followed by the package name.
 * On its first availability check, the preferences source imports a JSON file from a directory
 * into preferences, but only if the file name's prefix matches the CRC32 of its data and differs
 * from the CRC saved at the last import. Both sources parse one JSON layout through parseMappings
 * and read files through readFile. init must supply a Context before getString, which otherwise
 * returns the default.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置文件管理器
 */
public class ConfigManager {
	private static final String TAG = StringDecoderB.decode(
			new byte[]{}, 0xe9);
	private static final String configFileSuffix = StringDecoderB.decode(
			new byte[]{}, 0x53);
	private static final String configFileName = StringDecoderB.decode(
			new byte[]{}, 0x33);
	private static final String downloadDirPath = StringDecryptor.decryptString(
			new byte[]{}, 0x76);
	private static final String prefsKeyPrefix = StringDecryptor.decryptString(new byte[]{}, 0x66);
	private static final String crcFormat = StringDecryptor.decryptString(new byte[]{}, 0x8f);
	private static final String keyPrefixB = StringDecryptor.decryptString(new byte[]{}, 0xd4);
	private static final String prefsNameB = StringDecoderB.decode(
			new byte[]{}, 0xc4);
	private static final String unusedTag = null;
	private static ConfigManager instance;
	private Context context;
	/**
	 * Maps a package name to its ordered source list, built on first lookup and kept for the life
	 * of the singleton.
	 */
	private Map<String, List<ConfigSource>> sourcesByPackage;

	/**
	 * 抽象的数据源
	 */
	public interface ConfigSource {
		/**
		 * 获取对应key的value，如果不存在则返回空字符串
		 * @param key
		 * @return
		 */
		String get(String key);

		/**
		 * 判断这个数据源是否可用
		 * @return
		 */
		boolean isAvailable();
	}

	/**
	 * 基本类
	 */
	public abstract class BaseConfigSource implements ConfigSource {
		String packageName;

		public BaseConfigSource(String packageName) {
			this.packageName = packageName;
		}
	}

	/**
	 * FileConfigSource
	 */
	public class FileConfigSource extends ConfigManager.BaseConfigSource {
		/**
		 * Stays null until the first load; after that it holds the parsed entries, or stays empty
		 * if reading or parsing failed.
		 */
		private Map<String, String> cache;

		public FileConfigSource(String packageName) {
			super(packageName);
		}

		private void loadFile() {
			// The cache is created before the file is read, so a missing or bad file leaves an
			// empty map and is never read again.
			if (this.cache == null) {
				this.cache = new HashMap();
				File configFile = new File(StringDecoderB.decode(
						new byte[]{}, 0xf7) + this.packageName);
				byte[] data = ConfigManager.this.readFile(configFile);
				if (data == null) {
					Log.e(ConfigManager.getTag(), StringDecryptor.decryptString(
							new byte[]{}, 0xc6));
					return;
				}
				try {
					Map mappings = ConfigManager.parseMappings(ConfigManager.this, data);
					if (mappings != null)
						this.cache.putAll(mappings);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public String get(String key) {
			loadFile();
			String externalKey = this.cache.get(key);
			if (TextUtils.isEmpty(externalKey))
				return "";
			return externalKey;
		}

		@Override
		public boolean isAvailable() {
			// Once loadFile has run, the cache is non-null, so this returns true even if the file
			// was unreadable and the cache is empty.
			return (this.cache != null)
					|| (new File(StringDecryptor.decryptString(
							new byte[]{}, 0xb6) + this.packageName).exists());
		}
	}

	/**
	 * PrefsConfigSource
	 */
	public class PrefsConfigSource extends ConfigManager.BaseConfigSource {
		/**
		 * Guards importConfigFile so the import runs at most once per source instance, even when
		 * it fails early.
		 */
		private boolean loaded = false;
		private Map<String, ?> prefsCache;

		public PrefsConfigSource(String packageName) {
			super(packageName);
		}

		private void importConfigFile() {
			if (!this.loaded) {
				// Set before any work, so an early return or exception still counts as the one
				// import attempt.
				this.loaded = true;
				File configDir = new File(StringDecryptor.decryptString(
						new byte[]{}, 0x4b));
				File[] files;
				File configFile = null;
				// Takes the first listed file whose path ends with the package name; listFiles
				// order is not defined, so with several matches the choice is arbitrary.
				if ((configDir.exists())
						&& (files = configDir.listFiles(new FileFilter() {
					@Override
					public boolean accept(File file) {
						if (file == null)
							return false;
						String path = file.getPath();
						return (!TextUtils.isEmpty(path))
								&& (path.endsWith(packageName));
					}
				})) != null && (files.length > 0))
					configFile = files[0];
				if ((configFile != null) && (configFile.exists())) {
					String fileName = configFile.getName();
					int packageIndex = fileName.lastIndexOf(this.packageName);
					// The file name must be a non-empty prefix followed by the package name, e.g.
					// "abc" + "com.example" gives index 3 and prefix "abc"; a name equal to the
					// package name gives 0 and is skipped.
					if (packageIndex <= 0)
						return;
					try {
						SharedPreferences prefs = ConfigManager.getContext(ConfigManager.this)
								.getSharedPreferences(StringDecryptor.decryptString(
										new byte[]{}, 0xea), Context.MODE_PRIVATE);
						String expectedCrc = fileName.substring(0, packageIndex);
						String savedCrc = prefs.getString(StringDecryptor.decryptString(
								new byte[]{}, 0xa5) + this.packageName, "");
						// The same CRC was stored by an earlier import, so the file is treated as
						// already loaded.
						if (savedCrc.equals(expectedCrc)) {
							Log.i(ConfigManager.getTag(),
									StringDecoderB.decode(
											new byte[]{}, 0x93));
							return;
						}
						byte[] data = ConfigManager.this.readFile(configFile);
						if (data == null) {
							Log.e(ConfigManager.getTag(), StringDecryptor.decryptString(
									new byte[]{}, 0x09));
							return;
						}
						CRC32 crc = new CRC32();
						crc.update(data);
						String actualCrc = String.format(StringDecryptor.decryptString(
								new byte[]{}, 0xab), Long.valueOf(crc.getValue()));
						// Rejects a file whose data no longer matches the CRC written into its own
						// name.
						if (!expectedCrc.equals(actualCrc)) {
							Log.e(ConfigManager.getTag(), StringDecryptor.decryptString(
									new byte[]{}, 0x35));
							return;
						}
						Map mappings = ConfigManager.parseMappings(ConfigManager.this, data);
						// The CRC is saved only together with at least one parsed entry, so an
						// empty or rejected file will be tried again by a later instance.
						if ((mappings != null) && (mappings.size() > 0)) {
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString(StringDecryptor.decryptString(
									new byte[]{}, 0x23) + this.packageName, actualCrc);
							Iterator iterator = mappings.entrySet().iterator();
							while (iterator.hasNext()) {
								Map.Entry entry = (Map.Entry) iterator.next();
								editor.putString((String) entry.getKey(), (String) entry.getValue());
							}
							if (!editor.commit())
								Log.e(ConfigManager.getTag(), StringDecryptor.decryptString(
										new byte[]{}, 0xf0));
						}
					} catch (Exception e) {
						Log.e(ConfigManager.getTag(), StringDecryptor.decryptString(
								new byte[]{}, 0xac), e);
					}
				}
			}
		}

		@Override
		public String get(String key) {
			SharedPreferences prefs = ConfigManager.getContext(ConfigManager.this)
					.getSharedPreferences(StringDecryptor.decryptString(
							new byte[]{}, 0xda), Context.MODE_PRIVATE);
			// The snapshot is taken on first get; isAvailable, which runs the import, is called
			// first by resolveFromSources, so imported entries are already in it.
			if (this.prefsCache == null)
				this.prefsCache = prefs.getAll();
			Object value = this.prefsCache.get(key);
			if (value == null)
				return "";
			// Entries that are not strings are treated as missing.
			if ((value instanceof String))
				return (String) value;
			return "";
		}

		@Override
		public boolean isAvailable() {
			importConfigFile();
			return true;
		}
	}

	private ConfigManager() {
	}

	public static Context getContext(ConfigManager configManager) {
		return configManager.context;
	}

	public static String getTag() {
		return TAG;
	}

	/**
	 * 按顺序遍历这些数据源，返回第一个能够从中获取到的数据
	 * @param key
	 * @param configSources
	 * @return
	 */
	private String resolveFromSources(String key, List<ConfigSource> configSources) {
		String value = null;
		for (ConfigSource configSource : configSources)
		{
			// For the preferences source, this call is what triggers the one-time file import.
			if (!configSource.isAvailable()) {
				continue;
			}
			value = configSource.get(key);
			if (!TextUtils.isEmpty(value)) {
				break;
			}
		}
		// value is null only when no source was available; otherwise it holds the last source's
		// result, which may be "".
		if (value == null) {
			value = "";
		}
		return value;
	}

	public static Map parseMappings(ConfigManager configManager, byte[] data) throws UnsupportedEncodingException, JSONException {
		return configManager.parseMappings(data);
	}

	/**
	 * 将JSON格式的byte[]解析成Map，用于填充ConfigSource
	 * @param data
	 * @return
	 * @throws java.io.UnsupportedEncodingException
	 * @throws org.json.JSONException
	 */
	private Map<String, String> parseMappings(byte[] data) throws UnsupportedEncodingException, JSONException {
		JSONObject root = new JSONObject(new String(data,
				StringDecryptor.decryptString(
						new byte[]{}, 0x35)).trim());
		// Returns null when a required top-level key is missing; each array entry must have both
		// fields, or getString throws JSONException and the whole parse fails.
		if (!root.has(StringDecoderB.decode(
				new byte[]{}, 0x4c))) {
			return null;
		}
		JSONArray entries = root.getJSONArray(StringDecoderB.decode(
				new byte[]{}, 0x81));
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < entries.length(); i++) {
			JSONObject entry = entries.getJSONObject(i);
			String key = entry.getString(StringDecoderB.decode(
					new byte[]{}, 0x88));
			String value = entry.getString(StringDecryptor.decryptString(
					new byte[]{}, 0xdc));
			// Entries with an empty key or value are dropped rather than stored.
			if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(value)))
				map.put(key, value);
		}
		return map;
	}

	public static byte[] readFile(ConfigManager configManager, File file) {
		return configManager.readFile(file);
	}

	/**
	 * 将源文件read成byte[]，缓冲区大小为1024
	 * @param file
	 * @return
	 */
	private byte[] readFile(File file) {
		FileInputStream inputStream = null;
		byte[] result = null;
		ByteArrayOutputStream outputStream = null;
		// Any failure, including a missing file, is logged and gives null; callers treat null as
		// nothing to load.
		try {
			inputStream = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			outputStream = new ByteArrayOutputStream(1024);
			while (true) {
				int read = inputStream.read(buffer);
				if (read == -1)
					break;
				outputStream.write(buffer, 0, read);
			}
			result = outputStream.toByteArray();
		} catch (Exception e) {
			Log.e(TAG, StringDecoderB.decode(
					new byte[]{}, 0xa8), e);
		}
		finally {
			// Each stream is closed in its own try, so a failure closing one still lets the other
			// close.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 获得一个ConfigManager的实例
	 * @return
	 */
	public static ConfigManager getInstance() {
		// Checked again inside the lock so two threads racing past the first check do not both
		// create an instance.
		if (instance == null)
			synchronized (ConfigManager.class) {
				if (instance == null)
					instance = new ConfigManager();
			}
		return instance;
	}

	/**
	 * 获得一个配置项
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public String getString(String key, String defaultValue) {
		return getString(key, defaultValue,
				StringDecoderB.decode(new byte[]{}, 0x55));
	}

	/**
	 * 获得一个配置项，packageName可以为空
	 * @param key
	 * @param defaultValue
	 * @param packageName
	 * @return
	 */
	public synchronized String getString(String key, String defaultValue, String packageName) {
		if (this.context == null) {
			Log.e(TAG, StringDecryptor.decryptString(
					new byte[]{}, 0xc3));
			return defaultValue;
		}
		if (TextUtils.isEmpty(key)) {
			Log.e(TAG, StringDecoderB.decode(
					new byte[]{}, 0x87));
			return defaultValue;
		}
		// Only null falls back to the context's package; an empty string is used as it stands.
		if (packageName == null)
			packageName = this.context.getPackageName();
		if (this.sourcesByPackage == null)
			this.sourcesByPackage = new HashMap();
		Log.d(TAG, StringDecoderB.decode(
				new byte[]{}, 0xbc) + this.sourcesByPackage.size());
		List sources = this.sourcesByPackage.get(packageName);
		// Preferences come before the file, so a key present in both resolves to the preferences
		// value.
		if (sources == null) {
			sources = new ArrayList();
			sources.add(new PrefsConfigSource(packageName));
			sources.add(new FileConfigSource(packageName));
			this.sourcesByPackage.put(packageName, sources);
		}
		String value = resolveFromSources(key, sources);
		// An empty result from every source becomes the caller's default.
		if ((TextUtils.isEmpty(value)) || ("".equals(value)))
			return defaultValue;
		return value;
	}

	/**
	 * 为配置项设置一个上下文
	 * @param context
	 */
	public void init(Context context) {
		if (context == null) {
			Log.e(TAG, StringDecryptor.decryptString(
					new byte[]{}, 0x8f));
			return;
		}
		// Keeps the application context, so the singleton does not hold a shorter-lived component
		// context.
		this.context = context.getApplicationContext();
	}
}
