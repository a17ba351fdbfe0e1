#!/bin/bash
# Stops the parse-server and the PostgreSQL that start.sh started.
D=$(dirname "$0")
[ -f "$D/parse.pid" ] && kill "$(cat "$D/parse.pid")" && rm "$D/parse.pid"
pg_ctlcluster 15 main stop
