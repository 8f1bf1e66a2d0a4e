-- Source of the bundled database src/main/res/raw/health (SQLite, copied to health.db on first
-- start). Tables as ORMLite creates them for zj.health.patient.model.Medicine, Disease and
-- ModularClick. Rebuild with:
--   rm -f src/main/res/raw/health && sqlite3 src/main/res/raw/health < src/main/db/health.sql
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('zh_CN');

CREATE TABLE `Medicine` (`id` VARCHAR , `name` VARCHAR , `letter` VARCHAR , PRIMARY KEY (`id`) );
INSERT INTO `Medicine` VALUES ('1', '阿莫西林胶囊', 'A');
INSERT INTO `Medicine` VALUES ('2', '布洛芬缓释胶囊', 'B');
INSERT INTO `Medicine` VALUES ('3', '对乙酰氨基酚片', 'D');
INSERT INTO `Medicine` VALUES ('4', '头孢克肟分散片', 'T');
INSERT INTO `Medicine` VALUES ('5', '维生素C片', 'W');

CREATE TABLE `Disease` (`id` VARCHAR , `name` VARCHAR , PRIMARY KEY (`id`) );
INSERT INTO `Disease` VALUES ('1', '感冒');
INSERT INTO `Disease` VALUES ('2', '高血压');
INSERT INTO `Disease` VALUES ('3', '糖尿病');

CREATE TABLE `ModularClick` (`id` VARCHAR , `count` INTEGER , PRIMARY KEY (`id`) );
INSERT INTO `ModularClick` VALUES ('register', 0);
INSERT INTO `ModularClick` VALUES ('report', 0);
INSERT INTO `ModularClick` VALUES ('article', 0);
