#!/usr/bin/env bash
# Fails, listing them, if code in src/main/java uses an R.<type>.<name> that the generated R lacks.
# Usage: tools/check-r-names.sh [build dir, default target]  (after mvn generate-sources)
set -euo pipefail
cd "$(dirname "$0")/.."
gen=${1:-target}/generated-sources/r/com/velbevan/karaoke/shared/R.java
[ -f "$gen" ] || { echo "no $gen: run mvn generate-sources first" >&2; exit 2; }
missing=$(comm -23 \
  <(find src/main/java -name '*.java' ! -name R.java -exec cat {} + | grep -vE '^\s*(\*|/\*|//)' \
      | grep -oE '[[:alnum:]_.]*\bR\.[a-z]+\.[A-Za-z0-9_]+' | grep -v '^android\.R\.' | sed -E 's/.*\bR\.//' | sort -u) \
  <(awk '/static final class/{t=$5} /static final int/{sub(/=.*/,""); n=split($0,a," "); print t"."a[n]}' "$gen" | sort -u))
[ -z "$missing" ] || { echo "R names used in code but not in resources:"; echo "$missing"; exit 1; }
