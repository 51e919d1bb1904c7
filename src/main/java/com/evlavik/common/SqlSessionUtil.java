package com.evlavik.common;

import java.io.IOException;
import java.io.InputStream;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;

/**
 * MyBatis session factory of the back end, built once from mybatis-config.xml on the class path
 * (connection settings in db.properties, pooled data source). DAOs open their sessions from it.
 */
public class SqlSessionUtil {

	private static final String CONFIG_RESOURCE = "mybatis-config.xml";

	private static SqlSessionFactory sessionFactory;

	/**
	 * 获取会话工厂，首次调用时创建
	 * @return
	 */
	public static synchronized SqlSessionFactory getSessionFactory() {
		if (sessionFactory == null) {
			try (InputStream in = Resources.getResourceAsStream(CONFIG_RESOURCE)) {
				sessionFactory = new SqlSessionFactoryBuilder().build(in);
			} catch (IOException e) {
				throw new IllegalStateException("读取MyBatis配置失败：" + CONFIG_RESOURCE, e);
			}
		}
		return sessionFactory;
	}
}
