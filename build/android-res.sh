#!/bin/bash
# Build step run by Maven (antrun, generate-sources):
#  1. copies the sources to compile into target/included-src: the files of src/main/java named in build/include.txt;
#  2. unpacks the AAR dependencies, puts their classes on the class path (target/classes) and their res/ next to ours;
#  3. runs Debian's aapt on src/main/res + the AARs' res: target/resources.ap_ for Robolectric, and the R classes.
set -euo pipefail
export LC_ALL=C
cd "$(dirname "$0")/.."
T=target
APP=com.zenverio.goms.acdm
EXTRA=com.zenverio.goms.task:com.zenverio.goms.travel:com.zenverio.goms.framework:kmg.goms.zenverio.com.file:com.zenverio.goms.attrs:com.zenverio.android.camera:com.zenverio.android.chart:butterknife:in.srain.cube
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

# 1. sources
mkdir -p $T
{ grep -v '^\s*\(#\|$\)' build/include.txt || true; } | sort -u > $T/compile-list.txt
rm -rf $T/included-src && mkdir -p $T/included-src
(cd src/main/java && while read -r f; do [ -f "$f" ] && echo "$f"; done < ../../../$T/compile-list.txt \
  | xargs -r -d '\n' cp --parents -t ../../../$T/included-src)

# 2. AARs
mkdir -p $T/aars $T/classes
STYLEABLE_FIX='s/(<declare-styleable\b.*?<\/declare-styleable>)/ my $s=$1; $s =~ s{(<attr\b[^>]*name="android:[^"]*")[^>]*?(\/?>)}{my ($a,$b)=($1,$2); $a =~ s{\s+format="[^"]*"}{}; "$a$b"}ge; $s /gse'
# AARs built on the old support library (classes that name android/support/ and no androidx/) are first rewritten
# to AndroidX by the served jetifier (build/Jetify.java; the antrun plugin passes its class path)
jetify=()
for aar in $T/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  [ -d "$T/aars/$name" ] && continue
  unzip -p "$aar" classes.jar > $T/aar-classes.jar 2>/dev/null || continue
  classes=$(unzip -p $T/aar-classes.jar '*.class' 2>/dev/null | tr -c 'a-zA-Z/' '\n' | grep -oE '^android(x|/support)/' | sort -u || true)
  [[ "$classes" == *android/support/* && "$classes" != *androidx/* ]] && jetify+=("$aar" "$T/aar-jetified/$name.aar")
done
if [ ${#jetify[@]} -gt 0 ]; then
  mkdir -p $T/aar-jetified
  java -cp "${JETIFIER_CLASSPATH:?run through Maven: the antrun plugin gives the jetifier class path}" build/Jetify.java "${jetify[@]}"
fi
for aar in $T/aar-files/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aars/$name
  [ -d "$dir" ] && continue
  [ -f "$T/aar-jetified/$name.aar" ] && aar=$T/aar-jetified/$name.aar
  rm -rf "$dir.tmp" && mkdir -p "$dir.tmp" && unzip -q -o "$aar" -d "$dir.tmp"
  if [ -d "$dir.tmp/res" ]; then
    # aapt v1 reads no aapt2-only syntax
    find "$dir.tmp/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g'
    find "$dir.tmp/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e "$STYLEABLE_FIX"
    find "$dir.tmp/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -E 's|"@id/|"@+id/|g'
  fi
  for j in "$dir.tmp/classes.jar" "$dir.tmp"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qq -n "$j" -d $T/classes -x 'module-info.class' 'META-INF/*' 2>/dev/null || true
    # Kotlin module files (top-level functions) that Kotlin 1.7 reads: metadata of major version 1 only
    for m in $(unzip -Z1 "$j" 2>/dev/null | grep '^META-INF/[^/]*\.kotlin_module$' || true); do
      major=$(unzip -p "$j" "$m" | od -An -tu1 -j7 -N1 | tr -d ' ')
      [ "$major" = 1 ] && unzip -qq -o "$j" "$m" -d $T/classes
    done
  done
  mv "$dir.tmp" "$dir"
done

mkdir -p $T/test-classes
for aar in $T/test-aar-files/*.aar; do
  [ -f "$aar" ] && { unzip -p "$aar" classes.jar > $T/test-aar.jar && unzip -qq -n $T/test-aar.jar -d $T/test-classes -x 'META-INF/*' 2>/dev/null || true; }
done

# 3. resources
stamp=$T/resources.ap_
if [ -f "$stamp" ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $T/aars -newer "$stamp" 2>/dev/null | head -1)" ]; then
  exit 0
fi
args=(-S src/main/res)
[ -d src/main/res ] || args=()
for d in $T/aars/*/res; do [ -d "$d" ] && args+=(-S "$d"); done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${args[@]}" "${assets[@]}" --custom-package $APP --extra-packages $EXTRA \
  -J $T/generated-sources/r -F $stamp --output-text-symbols $T
# each library's own R: its symbols, with the values the app's R got
for d in $T/aars/*; do
  [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case ":$EXTRA:$APP:" in *":$pkg:"*) continue;; esac
  out=$T/generated-sources/r/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" 'NR==FNR { key=$2" "$3; $1=$2=$3=""; val[key]=substr($0,4); next }
    { key=$2" "$3; if (!(key in val)) next; if (!($2 in seen)) { types[++n]=$2; seen[$2]=1 }
      body[$2]=body[$2] "    public static " ($1=="int[]" ? "int[]" : "int") " " $3 " = " val[key] ";\n" }
    END { print "package " pkg ";\npublic final class R {"; for (i=1;i<=n;i++) print "  public static final class " types[i] " {\n" body[types[i]] "  }"; print "}" }' \
    $T/R.txt "$d/R.txt" > "$out"
done
