#!/usr/bin/env bash
# Starts the program from the repository root with the stand-ins of stubs/ (see README.md).
set -e
cd "$(dirname "$0")"
mkdir -p db exp adif edi
mvn -q -B -DskipTests package
PORT=${STUB_PORT:-8089}
java stubs/server/ServizioWeb.java "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
export XDG_DATA_HOME="$PWD/stubs/browser" XDG_CONFIG_HOME="$PWD/stubs/browser" PATH="$PWD/stubs/browser:$PATH"
RUN=""
command -v dbus-run-session > /dev/null && RUN="dbus-run-session --"
$RUN java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -cp "target/classes:target/lib/*" jallavan.formPrincipale
