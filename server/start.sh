#!/bin/bash
# Starts PostgreSQL and parse-server (127.0.0.1:1337/parse) and writes aviso.json as the object
# jXpVHbCwgL of class Aviso. With a command as arguments, runs it and then stops both.
set -e
D=$(cd "$(dirname "$0")" && pwd)
pg_ctlcluster 15 main status >/dev/null || pg_ctlcluster 15 main start
sql() { runuser -u postgres -- psql -tAc "$1"; }
[ "$(sql "select 1 from pg_roles where rolname='parse'")" = 1 ] || sql "create role parse login password 'parse'"
[ "$(sql "select 1 from pg_database where datname='parse'")" = 1 ] || sql "create database parse owner parse"
[ -d "$D/node_modules/parse-server" ] || npm install --prefix "$D" --no-save --no-package-lock parse-server@9.10.0
U=http://127.0.0.1:1337/parse
if ! curl -sf $U/health >/dev/null; then
  (cd "$D" && exec node node_modules/parse-server/bin/parse-server config.json >parse.log 2>&1) &
  echo $! >"$D/parse.pid"
  for i in $(seq 60); do curl -sf $U/health >/dev/null && break; sleep 1; done
fi
H=(-sf -H 'X-Parse-Application-Id: YOUR_PARSE_APPLICATION_ID' -H 'X-Parse-Master-Key: scanner-master-key' -H 'Content-Type: application/json')
curl "${H[@]}" -X PUT -d @"$D/aviso.json" $U/classes/Aviso/jXpVHbCwgL >/dev/null ||
  sed 's/{/{"objectId":"jXpVHbCwgL",/' "$D/aviso.json" | curl "${H[@]}" -d @- $U/classes/Aviso >/dev/null
echo "parse-server ready at $U"
if [ $# -gt 0 ]; then
  set +e; "$@"; s=$?; "$D/stop.sh"; exit $s
fi
