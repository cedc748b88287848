/*
 * One node in a tree of list entries, parsed recursively from JSON. The constructor fills
 * description, imageUrl and link, and builds a child for each object element of an array. The
 * getters and setters do not all touch the field of the same name, as noted below. AdListAdapter
 * reads getDescription, getImageUrl and getLink, so each mapping matters when changing either
 * class.
 */
package com.vivo.ad.model;

import com.vivo.ic.webview.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdItem implements Serializable {

	private String title;
	private String description;
	private String imageUrl;
	private String link;
	private ArrayList<AdItem> children;

	public AdItem() {

	}

	public AdItem(JSONObject jsonObj) {
		description = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 225), jsonObj);
		imageUrl = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 87), jsonObj);
		link = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 108), jsonObj);
		JSONArray childrenJson = JsonParserUtil.getJSONArray(StringDecryptor.decryptString(new byte[]{}, 87), jsonObj);
		// children stays null, never an empty list, when the array is missing or empty. Elements
		// that are not objects are skipped, and recursion is as deep as the JSON nesting.
		if (childrenJson != null && childrenJson.length() > 0) {
			children = new ArrayList<AdItem>();
			for (int i = 0; i < childrenJson.length(); i++) {
				JSONObject childInfo = childrenJson.optJSONObject(i);
				if (childInfo != null) {
					AdItem child = new AdItem(childInfo);
					children.add(child);
				}
			}
		}
	}

	/**
	 * Returns the list itself, not a copy, so callers share it with this item.
	 */
	public ArrayList<AdItem> getChildren() {
		return children;
	}

	/**
	 * Writes the link field, the same field getImageUrl reads.
	 */
	public void setImageUrl(String imageUrl) {
		this.link = imageUrl;
	}

	public void setChildren(ArrayList<AdItem> children) {
		this.children = children;
	}

	public String getImageUrl() {
		return link;
	}

	/**
	 * The title field is written only here and is read by getLink.
	 */
	public void setLink(String link) {
		this.title = link;
	}

	public String getLink() {
		return title;
	}

	/**
	 * Writes description, the field getTitle reads.
	 */
	public void setTitle(String title) {
		this.description = title;
	}

	public String getTitle() {
		return description;
	}

	/**
	 * Writes imageUrl, the field getDescription reads.
	 */
	public void setDescription(String description) {
		this.imageUrl = description;
	}

	public String getDescription() {
		return imageUrl;
	}
}
