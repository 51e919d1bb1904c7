-- Reference rows the jobs read (idempotent: INSERT IGNORE keeps rows already there).
-- Load after schema.sql: mysql -uhuashi -phuashi -h127.0.0.1 huashihome < data.sql
SET NAMES utf8mb4;

-- dictionary: picture URLs are RESOURCE_PATH + folder code + stored name (no separator added)
INSERT IGNORE INTO dictionary (code, val) VALUES
	('RESOURCE_PATH', 'http://127.0.0.1:8080/'),
	('MEMBER_IMG', 'huashihome/memberimg/'),
	('WORK_IMG', 'huashihome/workimg/'),
	('CATEGORY_IMG', 'huashihome/categoryimg/'),
	('AD_IMG', 'huashihome/adimg/'),
	('RECOMMEND_TEACHER_COLUMN', '导师推荐'),
	('SERVICE_FIRE', '服务条款：用户注册后可发布作品、求评、评论与收藏。用户应保证所发布的作品为本人创作，不得发布违法、侵权或与绘画无关的内容；违反者作品将被删除，情节严重的将被停用账号。'),
	('SCORE_STAND', '评分标准：作品由导师按构图、造型、色彩（或明暗）、整体效果四项综合评分，满分100分；90分以上为优秀，80-89分为良好，70-79分为中等，60-69分为及格。'),
	('ABOUT_US', '关于我们：本应用为美术生提供作品展示、导师评分、名师作品欣赏与专题交流的平台。'),
	('MIANZE_INPRODUCE', '免责声明：用户发布的作品及评论仅代表其本人观点，作品版权归作者所有。因用户发布内容引起的纠纷由发布者自行承担，本平台不承担责任。'),
	('MSG_URL', 'http://127.0.0.1:8089/sms'),
	('MSG_TIME_OUT', '5000');

-- app versions: the app sends "2.8"; a stored version is only newer when it is greater
INSERT IGNORE INTO app_version (id, plat, versionnum, addr) VALUES
	('1', '0', '2.8', 'http://127.0.0.1:8080/huashihome/app/android.apk'),
	('2', '1', '2.8', 'http://127.0.0.1:8080/huashihome/app/ios');

INSERT IGNORE INTO member_degree (id, name) VALUES
	('1', '高一学生'),
	('2', '高二学生'),
	('3', '高三学生'),
	('4', '复读生'),
	('5', '大学生'),
	('6', '美术老师'),
	('7', '美术爱好者');

-- provinces (GB/T 2260 codes)
INSERT IGNORE INTO province (id, name) VALUES
	('110000', '北京市'),
	('120000', '天津市'),
	('130000', '河北省'),
	('140000', '山西省'),
	('150000', '内蒙古自治区'),
	('210000', '辽宁省'),
	('220000', '吉林省'),
	('230000', '黑龙江省'),
	('310000', '上海市'),
	('320000', '江苏省'),
	('330000', '浙江省'),
	('340000', '安徽省'),
	('350000', '福建省'),
	('360000', '江西省'),
	('370000', '山东省'),
	('410000', '河南省'),
	('420000', '湖北省'),
	('430000', '湖南省'),
	('440000', '广东省'),
	('450000', '广西壮族自治区'),
	('460000', '海南省'),
	('500000', '重庆市'),
	('510000', '四川省'),
	('520000', '贵州省'),
	('530000', '云南省'),
	('540000', '西藏自治区'),
	('610000', '陕西省'),
	('620000', '甘肃省'),
	('630000', '青海省'),
	('640000', '宁夏回族自治区'),
	('650000', '新疆维吾尔自治区'),
	('710000', '台湾省'),
	('810000', '香港特别行政区'),
	('820000', '澳门特别行政区');

-- work categories (score works) and their attributes
INSERT IGNORE INTO work_category (id, name, icon, isdelete) VALUES
	('1', '素描', 'sumiao.png', '0'),
	('2', '色彩', 'secai.png', '0'),
	('3', '速写', 'suxie.png', '0'),
	('4', '设计', 'sheji.png', '0');

INSERT IGNORE INTO work_category_attr (id, categoryid, name) VALUES
	('101', '1', '石膏像'),
	('102', '1', '静物'),
	('103', '1', '头像'),
	('104', '1', '半身像'),
	('201', '2', '静物'),
	('202', '2', '风景'),
	('203', '2', '头像'),
	('301', '3', '人物'),
	('302', '3', '场景'),
	('401', '4', '平面'),
	('402', '4', '立体');
