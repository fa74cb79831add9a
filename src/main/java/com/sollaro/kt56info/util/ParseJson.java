/*
 * Parses a JSON string into a BigSearch holding a status code and a root Tree. parseTreeJson reads
 * the top level, and forTree walks the child array recursively, building one Tree per object. Any
 * JSONException, at any depth, makes the whole result null.
 */
package com.sollaro.kt56info.util;

import com.sollaro.kt56info.ui.model.BigSearch;
import com.sollaro.kt56info.ui.model.Cover;
import com.sollaro.kt56info.ui.model.Tree;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJson {

	public static BigSearch parseTreeJson(String jsonString) {
		BigSearch bSearch = null;
		try {
			JSONObject jObj = new JSONObject(jsonString);
			bSearch = new BigSearch();
			bSearch.setStatus(jObj.getInt("status"));
			Tree tree = new Tree();
			// The tree object and its child array are fetched as strings and parsed again; the
			// root gets only a title and children, with no id or cover.
			JSONObject jObj_tree = new JSONObject(jObj.getString("tree"));
			tree.setTitle(jObj_tree.getString("title"));

			List<Tree> trees = new ArrayList<Tree>();
			JSONArray jArr_ = new JSONArray(jObj_tree.getString("_"));
			forTree(trees, jArr_);

			tree.set_(trees);

			bSearch.setTree(tree);
		} catch (JSONException e) {
			e.printStackTrace();
			bSearch = null;
		}
		return bSearch;

	}

	/**
	 * Each child needs id, title, pid, recommend and cover.url, or the JSONException propagates up
	 * to parseTreeJson. Its own "_" array is optional: if reading it throws, the child keeps an
	 * empty list.
	 */
	private static void forTree(List<Tree> trees, JSONArray jArr_) throws JSONException {
		for (int i = 0; i < jArr_.length(); i++) {
			JSONObject jobj = jArr_.getJSONObject(i);
			Tree treeChild = new Tree();
			treeChild.setId(jobj.getString("id"));
			treeChild.setTitle(jobj.getString("title"));
			treeChild.setPid(jobj.getString("pid"));
			treeChild.setRecommend(jobj.getString("recommend"));
			Cover cover = new Cover();
			cover.setUrl(jobj.getJSONObject("cover").getString("url"));
			treeChild.setCover(cover);

			List<Tree> treesTmp = new ArrayList<Tree>();
			JSONArray jsonArray = null;
			try {
				jsonArray = jobj.getJSONArray("_");
			} catch (Exception e) {}

			if (jsonArray != null) {
				// 如果这玩意不是null，则是节点
				forTree(treesTmp, jsonArray);
			}
			treeChild.set_(treesTmp);

			trees.add(treeChild);
		}
	}

}
