#!/usr/bin/env bash
# Fetches the AARs named in the pom's copy-aars execution and unpacks each into target/aar/<group>_<artifact>,
# so that their classes.jar exist before Maven resolves the system-scope dependencies that name them.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q dependency:copy@copy-aars
for aar in target/aars/*.aar; do
  dir="target/aar/$(basename "$aar" .aar)"
  if [ ! -f "$dir/classes.jar" ] || [ "$aar" -nt "$dir/classes.jar" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  fi
done
