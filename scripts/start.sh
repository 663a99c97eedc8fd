#!/usr/bin/env bash
# The start: builds, starts the backend stand-in as a program, then boots the app under
# Robolectric through its first run (src/test/java/com/welvivex/StartApp.java), which prints the
# texts of the screen it reaches and saves target/start-screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/classes:$(cat target/classpath.txt)" backend.Backend 0 > target/backend.log 2>&1 &
backend=$!
trap 'kill $backend 2>/dev/null' EXIT
for _ in $(seq 50); do grep -q 'http://' target/backend.log && break; sleep 0.2; done
url=$(grep -o 'http://[0-9.:]*' target/backend.log | head -n 1)
echo "backend stand-in at $url"
mvn -B -q surefire:test -Dtest=StartApp -DbackendUrl="$url" -DtrimStackTrace=false
