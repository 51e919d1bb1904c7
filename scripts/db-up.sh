#!/usr/bin/env bash
# Starts MariaDB on this machine (if it is not running), creates the database and its user,
# and loads the schema and reference rows from src/main/resources/sql.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! mysqladmin ping >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  (mysqld_safe --user=mysql --bind-address=127.0.0.1 >/tmp/mysqld_safe.log 2>&1 &)
  for i in $(seq 1 60); do mysqladmin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mysql -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS huashihome DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'huashi'@'localhost' IDENTIFIED BY 'huashi';
CREATE USER IF NOT EXISTS 'huashi'@'127.0.0.1' IDENTIFIED BY 'huashi';
GRANT ALL ON huashihome.* TO 'huashi'@'localhost';
GRANT ALL ON huashihome.* TO 'huashi'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
mysql -uroot --default-character-set=utf8mb4 huashihome < src/main/resources/sql/schema.sql
mysql -uroot --default-character-set=utf8mb4 huashihome < src/main/resources/sql/data.sql
