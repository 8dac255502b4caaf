#!/usr/bin/env bash
# Runs the host stand-in example against the Google stand-in (both in stubs/): builds the plug-in,
# starts the stand-in, which makes a fresh TLS store and service-account key in a temporary folder,
# runs the example with that key and the given name=value arguments, then stops the stand-in.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath
cp="target/classes:$(cat target/classpath)"
work=$(mktemp -d)
java -cp "$cp" standin.GoogleStandIn "$work" > "$work/port" &
standin=$!
trap 'kill $standin; rm -rf "$work"' EXIT
until [ -s "$work/port" ]; do sleep 0.2; done
java -Djavax.net.ssl.trustStore="$work/tls.p12" -Djavax.net.ssl.trustStorePassword=changeit \
  -Djavax.net.ssl.trustStoreType=PKCS12 -cp "$cp" com.talsatra.connectedsystems.simplified.sdk.HostExample \
  "proxy=localhost:$(cat "$work/port")" "key=$work/key.json" "$@"
