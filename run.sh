#!/usr/bin/env bash
# Starts the API server stand-in (stubs/apiserver) on this machine and launches the app's launcher
# activity under Robolectric against it; prints the screen the app reaches.
# Usage: ./run.sh [port]   (default 8080)
set -euo pipefail
cd "$(dirname "$0")"
port=${1:-8080}
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/classes:$(cat target/classpath.txt)" apiserver.ApiServer "$port" &
server=$!
trap 'kill $server' EXIT
until (exec 3<>/dev/tcp/localhost/"$port") 2>/dev/null; do sleep 0.2; done
mvn -B -q surefire:test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dapi.base.url="http://localhost:$port/"
