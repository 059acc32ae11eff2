#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources), run from the project root.
# Puts the AARs that Maven copied to target/aar on the class path, links all resources with aapt2 into
# target/resources.ap_ keeping the ids of the committed R.java files (fails if one differs), writes the
# libraries' R classes to target/generated-sources/r and Robolectric's test_config.properties.
set -euo pipefail
shopt -s nullglob
APP=com.velrinix.splivmax
T=$PWD/target W=$PWD/target/res-work GEN=$PWD/target/generated-sources/r
RJ=(src/main/java/com/velrinix/splivmax/R.java src/main/java/androidx/recyclerview/R.java
  src/main/java/androidx/coordinatorlayout/R.java)
CFG=$T/test-classes/com/android/tools/test_config.properties

[ -f "$CFG" ] && [ -z "$(find build-tools src/main/AndroidManifest.xml src/main/res src/main/assets stubs/media3/res \
  "${RJ[@]}" "$T/aar" -newer "$CFG" 2>/dev/null)" ] && exit 0
rm -rf "$W" "$GEN" "$CFG"
mkdir -p "$W/flat" "$GEN" "$T/classes" "$T/test-classes"

# AARs in dependency order, read from the POMs copied beside them
key() { basename "$1" | sed 's/-[^-]*\.[a-z]*$//'; }
for a in "$T"/aar/*.aar; do echo "$(key "$a") $a"; done > "$W/aars"
for p in "$T"/aar/*.pom; do
  k=$(key "$p"); echo "$k $k"
  awk -v k="$k" '/<dependencyManagement>/ { m = 1 } /<\/dependencyManagement>/ { m = 0 }
    !m && /<dependency>/ { d = 1 } d && /<groupId>/ { g = $0 } d && /<artifactId>/ { a = $0 }
    d && /<\/dependency>/ { d = 0; s = g "." a; gsub(/<[^>]*>|[ \t\r]/, "", s); print s, k }' "$p"
done | tsort | awk 'NR == FNR { f[$1] = $2; next } $1 in f { print $1, f[$1] }' "$W/aars" - > "$W/order"

n=100
while read -r k a; do
  d=$W/aar/$k n=$((n + 1))
  mkdir -p "$d" && unzip -qo "$a" -d "$d"
  case $k in androidx.test.*) cls=$T/test-classes ;; *) cls=$T/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$cls"; done
  [ "$cls" = "$T/classes" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  # aapt2 10 knows no <macro>: put each macro's body where it is used and drop the macros
  sed -n 's#^ *<macro name="\([^"]*\)">\([^<]*\)</macro>$#s|@macro/\1\\([^a-z0-9_]\\)|\2\\1|g#p' \
    "$d"/res/values*/*.xml > "$W/macros.sed"
  [ -s "$W/macros.sed" ] && grep -rlE '@macro/|<macro ' "$d/res" | xargs sed -i -f "$W/macros.sed" -e '/<macro /d'
  aapt2 compile --dir "$d/res" -o "$W/flat/$n-$k.zip"
  [ -s "$d/R.txt" ] && echo "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml") $d/R.txt" >> "$W/libs"
done < "$W/order"
aapt2 compile --dir stubs/media3/res -o "$W/flat/800-media3.zip"
unzip -qo "$W/flat/800-media3.zip" -d "$W/media3"
aapt2 compile --dir src/main/res -o "$W/flat/900-app.zip"

# Committed R.java files: stable ids for aapt2, and their fields as R.txt lines to check the link against
awk -v p=$APP '/static final class/ { t = $5 }
  t != "styleable" && /public static int [A-Za-z0-9_]+ = [0-9]+;/ {
    n = $4; if (t == "style") gsub(/_/, ".", n); printf "%s:%s/%s = 0x%08x\n", p, t, n, $6 }' "${RJ[@]}" \
  | sort -u > "$W/stable-ids.txt"
awk '/static final class/ { t = $5 }
  /public static int [A-Za-z0-9_]+ = [0-9]+;/ { printf (t == "styleable" ? "int %s %s %d\n" : "int %s %s 0x%08x\n"), t, $4, $6 }
  /public static int\[\] / { n = $4; s = $0; gsub(/.*\{|\}.*/, "", s); c = split(s, v, /, */); o = ""
    for (i = 1; i <= c; i++) o = o (i > 1 ? ", " : " ") sprintf("0x%08x", v[i]); printf "int[] styleable %s {%s }\n", n, o }
' "${RJ[@]}" | sort -u > "$W/expected.txt"

assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt2 link -o "$W/resources.ap_" -I "$T/android-all-14.jar" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay --stable-ids "$W/stable-ids.txt" --output-text-symbols "$W/R.txt" "${assets[@]}" \
  $(printf -- '-R %s ' "$W"/flat/*.zip) 2>&1 | grep -v "Unknown chunk type '200'" || true
[ -f "$W/resources.ap_" ] || { echo "aapt2 link failed" >&2; exit 1; }
if grep -vxFf "$W/R.txt" "$W/expected.txt" > "$W/mismatch.txt"; then
  echo "Committed R.java ids that differ from the linked resources (committed, then linked):" >&2
  while read -r kind t name rest; do
    echo "  $kind $t $name $rest"; grep -F "$kind $t $name " "$W/R.txt" | sed 's/^/    linked: /' || echo "    linked: none"
  done < "$W/mismatch.txt" >&2
  exit 1
fi
mv "$W/resources.ap_" "$W/R.txt" "$T/"

# R classes of the libraries (those without a committed R.java), from their own symbol lists with the linked ids;
# media3's symbols are the resources its stand-in res dir defines
{ grep -rhoE '@\+id/[A-Za-z0-9_]+' stubs/media3/res | sed 's#@+id/#id #' || true
  for f in "$W"/media3/*.flat; do aapt2 dump apc "$f"; done | sed -n 's#^ *\(resource 0x[0-9a-f]*\|Resource:\) *\([a-z]*\)/\([^ ]*\).*#\2 \3#p'; } | tr . _ | sort -u \
  | awk 'NR == FNR { w[$1 " " $2]; if ($1 == "styleable") s[$2]; next } ($2 " " $3) in w { print; next }
    $1 == "int" && $2 == "styleable" { for (n in s) if (index($3, n "_") == 1) { print; next } }' - "$T/R.txt" > "$W/media3.txt"
echo "androidx.media3.ui $W/media3.txt" >> "$W/libs"
while read -r pkg txt; do
  dir=${pkg//.//} && out=$GEN/$dir/R.java
  [ -f "src/main/java/$dir/R.java" ] || [ -f "$out" ] && continue
  mkdir -p "$GEN/$dir"
  sort -k2,2 -s "$txt" | awk -v pkg="$pkg" 'NR == FNR { v[$2 " " $3] = $0; next }
    FNR == 1 { print "package " pkg ";\n\npublic final class R {" }
    ($2 " " $3) in v { l = v[$2 " " $3]; split(l, f, " "); sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", l)
      if ($2 != t) { if (t != "") print "  }"; t = $2; print "  public static final class " t " {" }
      print "    public static " f[1] " " f[3] " = " l ";" }
    END { if (t != "") print "  }"; print "}" }' "$T/R.txt" - > "$out"
done < "$W/libs"

mkdir -p "$(dirname "$CFG")"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" $APP > "$CFG"
