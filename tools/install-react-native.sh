#!/bin/bash
# Installs React Native's Android library (served only inside its npm package) into the local Maven
# repository as com.facebook.react:react-native:0.46.4 (aar). Skips when ~/.m2 already holds it.
set -euo pipefail
cd "$(dirname "$0")/.."
version=0.46.4
repo="${HOME}/.m2/repository/com/facebook/react/react-native/${version}"
if [ -f "${repo}/react-native-${version}.aar" ] && [ -f "${repo}/react-native-${version}.pom" ]; then
  exit 0
fi
work=target/react-native
mkdir -p "${work}"
if [ ! -f "${work}/react-native-${version}.tgz" ]; then
  (cd "${work}" && npm pack --silent "react-native@${version}" >/dev/null)
fi
inner="package/android/com/facebook/react/react-native/${version}"
tar -xzf "${work}/react-native-${version}.tgz" -C "${work}" "${inner}/react-native-${version}.aar"
mvn -B -q install:install-file -Dfile="${work}/${inner}/react-native-${version}.aar" \
  -DgroupId=com.facebook.react -DartifactId=react-native -Dversion="${version}" -Dpackaging=aar \
  -DgeneratePom=true
