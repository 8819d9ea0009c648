#!/usr/bin/env python3
"""The Android part of the Maven build, run by exec-maven-plugin in generate-sources.

- links the own sources (src/main/java, stubs/*/) into target/sources, less build/excluded.txt;
- jetifies the three support-library artifacts;
- puts the classes of every AAR into target/classes (Maven leaves AARs off its class path);
  target/android/libclasses keeps them apart from the app's own classes for build/check.py;
- links the app's res with every AAR's res with Debian's aapt, making R for the app, the other own
  R packages and each AAR's package, and the resource package Robolectric loads;
- writes Robolectric's test_config.properties.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
T = os.path.join(ROOT, "target")
A = os.path.join(T, "android")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.ixsatro.mobile.overseas"
OWN_R_PACKAGES = ["com.braravex.xiaoning", "com.common.utils", "com.braravex.commonlib"]


def link_sources():
    with open(os.path.join(ROOT, "build", "excluded.txt")) as f:
        excluded = {l.strip() for l in f if l.strip() and not l.startswith("#")}
    out = os.path.join(T, "sources")
    shutil.rmtree(out, ignore_errors=True)
    roots = [os.path.join(ROOT, "src", "main", "java")] + sorted(glob.glob(os.path.join(ROOT, "stubs", "*")))
    for root in roots:
        for d, _, files in os.walk(root):
            for name in files:
                if not name.endswith((".java", ".kt")):
                    continue
                path = os.path.join(d, name)
                if os.path.relpath(path, ROOT) in excluded:
                    continue
                dest = os.path.join(out, os.path.relpath(path, root))
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                os.symlink(path, dest)


def jetify():
    """Returns the jetified artifacts, each rewritten once."""
    done = []
    cp = os.path.join(A, "jetifier", "*")
    for src in sorted(glob.glob(os.path.join(A, "jetify-in", "*"))):
        dest = os.path.join(A, "jetified", os.path.basename(src))
        if not os.path.exists(dest):
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            subprocess.run(["java", "-cp", cp, os.path.join(ROOT, "build", "Jetify.java"), src, dest], check=True)
        done.append(dest)
    return done


def unpack(artifacts):
    """Classes into target/android/libclasses (then target/classes), res dirs and packages of the AARs."""
    classes = os.path.join(A, "libclasses")
    res_dirs, packages = [], []
    for art in artifacts:
        name = os.path.splitext(os.path.basename(art))[0]
        here = os.path.join(A, "unpacked", name)
        if not os.path.exists(here):
            os.makedirs(here)
            with zipfile.ZipFile(art) as z:
                if art.endswith(".aar"):
                    z.extractall(here)
                else:
                    shutil.copy(art, os.path.join(here, "classes.jar"))
        for jar in [os.path.join(here, "classes.jar")] + glob.glob(os.path.join(here, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for member in z.namelist():
                        if member.endswith(".class") and not member.startswith("META-INF/"):
                            target = os.path.join(classes, member)
                            if not os.path.exists(target):
                                z.extract(member, classes)
        res = os.path.join(here, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        manifest = os.path.join(here, "AndroidManifest.xml")
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            if m:
                packages.append(m.group(1))
    shutil.copytree(classes, os.path.join(T, "classes"), dirs_exist_ok=True)
    return res_dirs, packages


def aapt(res_dirs, packages):
    gen = os.path.join(T, "generated-sources", "aapt")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(A, "resources.ap_")
    extra = [p for p in OWN_R_PACKAGES + packages if p != APP_PACKAGE]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-J", gen, "-F", apk,
           "--extra-packages", ":".join(sorted(set(extra)))]
    for res in [os.path.join(ROOT, "src", "main", "res")] + res_dirs:
        cmd += ["-S", res]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    return apk


def test_config(apk):
    d = os.path.join(T, "classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_merged_assets=%s\n" % os.path.join(ROOT, "src", "main", "assets"))
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


def main():
    link_sources()
    jetified = jetify()
    res_dirs, packages = unpack(sorted(glob.glob(os.path.join(A, "aar", "*.aar"))) + jetified)
    test_config(aapt(res_dirs, packages))


if __name__ == "__main__":
    main()
