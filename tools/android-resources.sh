#!/usr/bin/env bash
# Build step (run by maven-antrun in generate-sources): unpacks the AARs that maven-dependency copied into
# target/aars, puts their classes on the class paths, compiles the app's and the AARs' resources with
# Debian's aapt into target/resources.ap_, writes each AAR's R class with the ids aapt gave, and fails
# when an id differs from the committed R.java.
set -euo pipefail
T=$1; FRAMEWORK=$2
B=$(cd "$(dirname "$0")/.." && pwd)
# Unpacking is skipped while the copied AARs are older than the last unpack.
fresh=1; [ -f "$T/aar/.stamp" ] && [ -z "$(find "$T/aars" -newer "$T/aar/.stamp" -name '*.aar')" ] && fresh=0
[ $fresh = 1 ] && rm -rf "$T/aar" "$T/classes/META-INF/services" "$T/test-classes/META-INF/services"
rm -rf "$T/aapt" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aapt" "$T/generated-sources/r" "$T/classes" "$T/test-classes" "$T/rtxt"
rm -f "$T"/rtxt/*

unpack_jar() { # jar dest: classes, kotlin metadata, and service files appended
  local tmp; tmp=$(mktemp -d)
  unzip -q -o "$1" -d "$tmp"
  if [ -d "$tmp/META-INF/services" ]; then
    mkdir -p "$2/META-INF/services"
    for s in "$tmp"/META-INF/services/*; do cat "$s" >> "$2/META-INF/services/$(basename "$s")"; echo >> "$2/META-INF/services/$(basename "$s")"; done
    rm -rf "$tmp/META-INF/services"
  fi
  rm -f "$tmp/META-INF/MANIFEST.MF"
  cp -r "$tmp"/. "$2"/; rm -rf "$tmp"
}

RES_ARGS=()
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for aar in "$T/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar/$(basename "$aar" .aar)
    if [ $fresh = 1 ]; then
      unzip -q -o "$aar" -d "$d"
      [ -f "$d/classes.jar" ] && unpack_jar "$d/classes.jar" "$dest"
      for j in "$d"/libs/*.jar; do [ -e "$j" ] && unpack_jar "$j" "$dest"; done
    fi
    [ $scope = test ] && continue
    if [ -d "$d/res" ]; then
      # framework-res.apk is older than API 31: drop lStar; aapt 1 wants ids declared as items
      [ $fresh = 1 ] && find "$d/res" -name '*.xml' -exec sed -i -e '/<attr name="android:lStar"/d' -e 's/android:lStar="[^"]*"//g' \
        -e 's#<id name="\([^"]*\)"/>#<item name="\1" type="id"/>#g' {} +
      RES_ARGS+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
      pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      [ -f "$B/src/main/java/${pkg//.//}/R.java" ] || cat "$d/R.txt" >> "$T/rtxt/$pkg"
    fi
  done
done

touch "$T/aar/.stamp"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$B/src/main/res" "${RES_ARGS[@]}" -F "$T/resources.ap_" -J "$T/aapt" --output-text-symbols "$T/aapt"

# One R class per library package, holding that library's symbols with the merged ids.
for f in "$T"/rtxt/*; do
  pkg=$(basename "$f"); out=$T/generated-sources/r/${pkg//.//}; mkdir -p "$out"
  sort -u -k2,2 -k3,3 "$f" | awk -v pkg="$pkg" -v merged="$T/aapt/R.txt" '
    BEGIN { while ((getline l < merged) > 0) { split(l, p, " "); k = p[2] " " p[3]; v = l; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v }
            print "package " pkg ";\n\npublic final class R {" }
    { k = $2 " " $3; if (!(k in val)) next
      if ($2 != type) { if (type != "") print "  }"; type = $2; print "  public static final class " type " {" }
      v = val[k]; if ($1 == "int[]") { gsub(/[{}]/, "", v); print "    public static int[] " $3 " = {" v "};" }
      else print "    public static int " $3 " = " v ";" }
    END { if (type != "") print "  }"; print "}" }' > "$out/R.java"
done

# The committed R.java keeps its values: every id it names that aapt made must be the same.
awk -v merged="$T/aapt/R.txt" '
  function hex(s,  i, n) { n = 0; s = tolower(substr(s, 3)); for (i = 1; i <= length(s); i++) n = n * 16 + index("0123456789abcdef", substr(s, i, 1)) - 1; return n }
  BEGIN { while ((getline l < merged) > 0) { split(l, p, " "); if (p[1] == "int") id[p[2] " " p[3]] = hex(p[4]) } }
  /static final class/ { type = $5 }
  /public static int [a-zA-Z_0-9]+ = [0-9]+;/ { name = $4; v = $6; sub(/;/, "", v); k = type " " name
    if ((k in id) && id[k] != v) { printf "R.java %s.%s = %s but aapt gave %d\n", type, name, v, id[k]; bad = 1 } }
  END { exit bad }' "$B/src/main/java/com/lanvilia/podor/R.java"
