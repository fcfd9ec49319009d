#!/bin/sh
# Rebuilds src/main/assets/hindi.db from hindi.sql with the sqlite3 CLI (apt-get install sqlite3).
set -e
cd "$(dirname "$0")/.."
rm -f assets/hindi.db
sqlite3 assets/hindi.db < assets-src/hindi.sql
sqlite3 assets/hindi.db 'VACUUM;'
