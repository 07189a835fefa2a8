#!/usr/bin/env bash
# Stand-in (stubs/) for the console's start: builds the stand-ins and the plug-in, gathers the
# bundles into target/bundles and starts the console in a real Eclipse workbench.
# Usage: stubs/start.sh [-Dcom.lansatra.mc.persistence.directory=DIR] [FILE...]
set -euo pipefail
cd "$(dirname "$0")/.."
jvm_args=()
files=()
for arg in "$@"; do
	case "$arg" in
		-D*) jvm_args+=("$arg") ;;
		*) files+=("$(realpath -m "$arg")") ;;
	esac
done
mvn -B -q -f stubs/pom.xml install
mvn -B -q -Pstart package -DskipTests
cp target/com.lansatra.mc.console.historicaldata-*.jar target/bundles/
rm -rf target/work
exec java "${jvm_args[@]}" -Dcom.lansatra.mc.bundles=target/bundles -Dcom.lansatra.mc.work=target/work \
	-cp "$(ls target/bundles/org.eclipse.osgi-*.jar):$(ls target/bundles/com.lansatra.mc.console.stubs-*.jar)" \
	com.lansatra.mc.console.app.Launcher "${files[@]}"
