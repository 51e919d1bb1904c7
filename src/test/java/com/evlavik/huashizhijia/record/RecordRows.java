package com.evlavik.huashizhijia.record;

import com.evlavik.TestServer;

import java.util.ArrayList;
import java.util.List;

/** Rows the record-tab tests make for themselves (categories with attributes, score works) and their removal. */
final class RecordRows {
	private final List<String> categories = new ArrayList<String>();
	private final List<String> publishers = new ArrayList<String>();

	/** A member who publishes; the works of it are removed at the end. */
	String member() throws Exception {
		String id = TestServer.member("rec" + TestServer.phone());
		publishers.add(id);
		return id;
	}

	/** A live work category with the given attribute names; returns {categoryId, attrId...}. */
	String[] category(String name, String... attrNames) throws Exception {
		String[] ids = new String[attrNames.length + 1];
		ids[0] = TestServer.uid();
		TestServer.exec("INSERT INTO work_category (id, name, icon, isdelete) VALUES (?, ?, 'icon.png', '0')", ids[0], name);
		for (int i = 0; i < attrNames.length; i++) {
			ids[i + 1] = TestServer.uid();
			TestServer.exec("INSERT INTO work_category_attr (id, categoryid, name) VALUES (?, ?, ?)", ids[i + 1], ids[0], attrNames[i]);
		}
		categories.add(ids[0]);
		return ids;
	}

	/** A score work (workset "2") in a category; score may be null. */
	static String scoreWork(String publishor, String categoryId, String attrId, Integer score, String scoreStatus, String info)
			throws Exception {
		String id = TestServer.work(publishor, "2", TestServer.time(-60000));
		TestServer.exec("UPDATE work SET categoryid = ?, categoryattrid = ?, score = ?, scorestatus = ?, info = ? WHERE id = ?",
				categoryId, attrId, score, scoreStatus, info, id);
		return id;
	}

	void removeAll() throws Exception {
		for (String id : categories) {
			TestServer.exec("DELETE FROM work_category_attr WHERE categoryid = ?", id);
			TestServer.exec("DELETE FROM work_category WHERE id = ?", id);
		}
		for (String id : publishers) {
			TestServer.exec("DELETE FROM work WHERE publishor = ?", id);
		}
	}
}
