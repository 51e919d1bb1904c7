/*
 * Posts a factory-info form with the credentials from the classpath's config.properties, then
 * reads shop_business_data to check that it holds one row per figure, xdsl under business type 8
 * and xdhj under type 9, and that posting again for the same franchise code and date overwrites
 * both rows rather than adding any.
 */
package com.evlavik.serlet;

import static com.evlavik.TestServer.factoryInfo;
import static com.evlavik.TestServer.scalar;
import static com.evlavik.TestServer.uid;
import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;

/** FactoryInfo with the right password stores the order quantity (type 8) and amount (type 9). */
public class FactoryInfoTest {

	@Test
	public void storesTwoRowsThenUpdatesThem() throws Exception {
		Properties p = new Properties();
		try (InputStream in = FactoryInfoTest.class.getResourceAsStream("/config.properties")) {
			p.load(in);
		}
		// A fresh code keeps rows from other runs out of the lookups and out of the count of 2
		// below.
		String code = uid();
		String login = "username=" + p.getProperty("username") + "&password=" + p.getProperty("password") + "&xddate=2024-03-05&jmscode=" + code;
		assertEquals("true", factoryInfo(login + "&xdsl=12&xdhj=345.6"));
		String sql = "SELECT businessvalue FROM shop_business_data WHERE franchisecode = ? AND businessdate = '2024-03-05' AND businesstype = ?";
		assertEquals("12", scalar(sql, code, "8"));
		assertEquals("345.6", scalar(sql, code, "9"));
		// the same franchise and date again replaces the figures
		assertEquals("true", factoryInfo(login + "&xdsl=13&xdhj=400"));
		assertEquals("13", scalar(sql, code, "8"));
		assertEquals("400", scalar(sql, code, "9"));
		assertEquals(2, ((Number) scalar("SELECT COUNT(*) FROM shop_business_data WHERE franchisecode = ?", code)).intValue());
	}
}
