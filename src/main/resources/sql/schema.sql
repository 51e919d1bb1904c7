-- Tables of the huashihome back end (MariaDB 10.11, utf8mb4).
-- Load: mysql -uhuashi -phuashi -h127.0.0.1 huashihome < schema.sql
SET NAMES utf8mb4;

-- dictionary codes read by DictionaryDao.queryByCode
CREATE TABLE IF NOT EXISTS dictionary (
	code VARCHAR(64) NOT NULL,
	val TEXT,
	PRIMARY KEY (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- app versions per platform ("0" Android, "1" iOS)
CREATE TABLE IF NOT EXISTS app_version (
	id VARCHAR(64) NOT NULL,
	plat VARCHAR(8) NOT NULL,
	versionnum VARCHAR(32) NOT NULL,
	addr VARCHAR(512),
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ad (
	id VARCHAR(64) NOT NULL,
	position VARCHAR(32),
	addr VARCHAR(512),
	info VARCHAR(1024),
	islink CHAR(1) DEFAULT '0',
	PRIMARY KEY (id),
	KEY idx_ad_position (position)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS province (
	id VARCHAR(64) NOT NULL,
	name VARCHAR(64) NOT NULL,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS member_degree (
	id VARCHAR(64) NOT NULL,
	name VARCHAR(64) NOT NULL,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS member (
	id VARCHAR(64) NOT NULL,
	loginname VARCHAR(64),
	userpwd VARCHAR(64),
	openid_qq VARCHAR(128),
	openid_wb VARCHAR(128),
	openid_wx VARCHAR(128),
	nickname VARCHAR(128),
	phone VARCHAR(32),
	qq VARCHAR(32),
	photo VARCHAR(512),
	backgroundurl VARCHAR(512),
	sex VARCHAR(8),
	province VARCHAR(64),
	huashiname VARCHAR(128),
	school VARCHAR(128),
	sign VARCHAR(512),
	realname VARCHAR(64),
	degree VARCHAR(64),
	isteacher CHAR(1) DEFAULT '0',
	info TEXT,
	looknum INT DEFAULT 0,
	loginnum INT DEFAULT 0,
	isdelete CHAR(1) DEFAULT '0',
	createdate DATETIME,
	PRIMARY KEY (id),
	KEY idx_member_loginname (loginname),
	KEY idx_member_phone (phone)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- workset: "1" paint (topic) work, "2" score work, "3" teacher upload (WorkModel constants)
CREATE TABLE IF NOT EXISTS work (
	id VARCHAR(64) NOT NULL,
	publishor VARCHAR(64),
	picurl VARCHAR(512),
	info TEXT,
	comment TEXT,
	categoryid VARCHAR(64),
	categoryattrid VARCHAR(64),
	workset CHAR(1),
	status CHAR(1),
	scorestatus CHAR(1),
	score INT,
	looknum INT DEFAULT 0,
	zannum INT DEFAULT 0,
	isdelete CHAR(1) DEFAULT '0',
	cityid VARCHAR(64),
	publishdate DATETIME,
	PRIMARY KEY (id),
	KEY idx_work_publishor (publishor),
	KEY idx_work_publishdate (publishdate)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS work_zan (
	id VARCHAR(64) NOT NULL,
	memberid VARCHAR(64),
	workid VARCHAR(64),
	zandate DATETIME,
	PRIMARY KEY (id),
	KEY idx_work_zan_member_work (memberid, workid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- type: "0" collected, "1" browsed, "4" notice seen (workid then holds the notice id)
CREATE TABLE IF NOT EXISTS memberworkrel (
	id VARCHAR(64) NOT NULL,
	memberid VARCHAR(64),
	workid VARCHAR(64),
	type CHAR(1),
	lookdate DATETIME,
	PRIMARY KEY (id),
	KEY idx_memberworkrel_member (memberid, type),
	KEY idx_memberworkrel_work (workid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS paint_category (
	id VARCHAR(64) NOT NULL,
	name VARCHAR(128),
	icon VARCHAR(512),
	createdate DATETIME,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS paint_category_work (
	id VARCHAR(64) NOT NULL,
	categoryid VARCHAR(64),
	workid VARCHAR(64),
	PRIMARY KEY (id),
	KEY idx_paint_category_work_category (categoryid),
	KEY idx_paint_category_work_work (workid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS work_category (
	id VARCHAR(64) NOT NULL,
	name VARCHAR(128),
	icon VARCHAR(512),
	isdelete CHAR(1) DEFAULT '0',
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS work_category_attr (
	id VARCHAR(64) NOT NULL,
	categoryid VARCHAR(64) NOT NULL,
	name VARCHAR(128),
	PRIMARY KEY (id),
	KEY idx_work_category_attr_category (categoryid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- commentid: the comment this one replies to (NULL for a plain comment)
CREATE TABLE IF NOT EXISTS paint_work_comment (
	id VARCHAR(64) NOT NULL,
	workid VARCHAR(64),
	memberid VARCHAR(64),
	content TEXT,
	commentid VARCHAR(64),
	publishdate DATETIME,
	PRIMARY KEY (id),
	KEY idx_paint_work_comment_work (workid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS recommend_column (
	id VARCHAR(64) NOT NULL,
	name VARCHAR(128),
	picurl VARCHAR(512),
	looknum INT DEFAULT 0,
	createdate DATETIME,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- isteachework: "0" the teacher column (Constant.IS_TEACHE_WORK_YES), "1" otherwise
CREATE TABLE IF NOT EXISTS recommend_column_work (
	id VARCHAR(64) NOT NULL,
	recommendcolumnid VARCHAR(64),
	workid VARCHAR(64),
	isteachework CHAR(1) DEFAULT '1',
	PRIMARY KEY (id),
	KEY idx_recommend_column_work_column (recommendcolumnid),
	KEY idx_recommend_column_work_work (workid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- type: "0" system notice, "1" and "2" notices about a member's work (the work's publisher sees them)
CREATE TABLE IF NOT EXISTS sys_notice (
	id VARCHAR(64) NOT NULL,
	title VARCHAR(256),
	content TEXT,
	picurl VARCHAR(512),
	type CHAR(1),
	workid VARCHAR(64),
	publishor VARCHAR(64),
	sysuser VARCHAR(64),
	isdelete CHAR(1) DEFAULT '0',
	publishdate DATETIME,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- SMS codes; status "1" = used or void
CREATE TABLE IF NOT EXISTS sys_message (
	id VARCHAR(64) NOT NULL,
	phone VARCHAR(32),
	captcha VARCHAR(16),
	senddate DATETIME,
	status CHAR(1) DEFAULT '0',
	PRIMARY KEY (id),
	KEY idx_sys_message_captcha (captcha),
	KEY idx_sys_message_phone (phone)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user (
	id VARCHAR(64) NOT NULL,
	name VARCHAR(128),
	photo VARCHAR(512),
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS hot_word (
	id VARCHAR(64) NOT NULL,
	name VARCHAR(128),
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- factory order figures stored by FactoryInfo (businesstype "8" quantity, "9" amount)
CREATE TABLE IF NOT EXISTS shop_business_data (
	businessid VARCHAR(64) NOT NULL,
	departmentid VARCHAR(64),
	franchiseesid VARCHAR(64),
	franchisecode VARCHAR(64),
	businessdate VARCHAR(32),
	businessvalue VARCHAR(64),
	businesstype VARCHAR(8),
	activityid VARCHAR(64),
	userid VARCHAR(64),
	submitdate DATETIME,
	lastmodifierid VARCHAR(64),
	lastmodifieddate DATETIME,
	PRIMARY KEY (businessid),
	KEY idx_shop_business_data_key (franchisecode, businessdate, businesstype)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
