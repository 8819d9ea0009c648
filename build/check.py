#!/usr/bin/env python3
"""Developers' compile check, private to each call (safe to run side by side).

  python3 build/check.py [FILE ...]          compile the build's sources plus FILEs (.java/.kt of
                                             build/excluded.txt), print the errors per file
  python3 build/check.py --promote FILE ...  the same, then take every FILE that compiled (with the
                                             others that compiled) off build/excluded.txt
  python3 build/check.py --dirs DIR ...      every excluded file under DIRs is a candidate
  python3 build/check.py --settle            put every file of the build that fails on the list
                                             (the lead's, before a commit)

Candidates that fail are dropped and the rest compiled again until what is left compiles; files of
the build itself that fail are reported as BROKEN (somebody's new file: fix it). Needs one
`mvn -q compile` first (library classes in target/classes, target/android/classpath.txt).
"""
import fcntl
import glob
import os
import re
import shutil
import subprocess
import sys
import tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
sys.path.insert(0, os.path.join(ROOT, "build"))
import android  # noqa: E402

EXCLUDED = os.path.join(ROOT, "build", "excluded.txt")
M2 = os.path.expanduser("~/.m2/repository")
KOTLINC = [M2 + p for p in (
    "/org/jetbrains/kotlin/kotlin-compiler-embeddable/2.2.0/kotlin-compiler-embeddable-2.2.0.jar",
    "/org/jetbrains/kotlin/kotlin-stdlib/2.2.0/kotlin-stdlib-2.2.0.jar",
    "/org/jetbrains/kotlin/kotlin-script-runtime/2.2.0/kotlin-script-runtime-2.2.0.jar",
    "/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar",
    "/org/jetbrains/kotlin/kotlin-daemon-embeddable/2.2.0/kotlin-daemon-embeddable-2.2.0.jar",
    "/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar",
    "/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar",
    "/org/jetbrains/annotations/13.0/annotations-13.0.jar")]


def excluded_list():
    with open(EXCLUDED) as f:
        return [l.strip() for l in f if l.strip() and not l.startswith("#")]


def build_sources(excluded):
    ex = set(excluded)
    out = []
    for root in [os.path.join(ROOT, "src", "main", "java")] + sorted(glob.glob(os.path.join(ROOT, "stubs", "*"))):
        for d, _, files in os.walk(root):
            for n in files:
                p = os.path.relpath(os.path.join(d, n), ROOT)
                if n.endswith((".java", ".kt")) and p not in ex:
                    out.append(p)
    return out


def make_r(tmp):
    """aapt into a private folder; returns the R source dir."""
    gen = os.path.join(tmp, "r")
    os.makedirs(gen)
    res_dirs = sorted(d for d in glob.glob(os.path.join(ROOT, "target", "android", "unpacked", "*", "res")) if os.listdir(d))
    packages = []
    for m in glob.glob(os.path.join(ROOT, "target", "android", "unpacked", "*", "AndroidManifest.xml")):
        x = re.search(r'package="([^"]+)"', open(m, encoding="utf-8").read())
        if x:
            packages.append(x.group(1))
    extra = sorted(set(p for p in android.OWN_R_PACKAGES + packages if p != android.APP_PACKAGE))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), "-I", android.FRAMEWORK,
           "-J", gen, "--extra-packages", ":".join(extra)]
    for r in [os.path.join(ROOT, "src", "main", "res")] + res_dirs:
        cmd += ["-S", r]
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode:
        print("AAPT FAILED (fix the resource named below first):\n" + p.stderr[-6000:])
        sys.exit(2)
    return gen


def classpath():
    cp = open(os.path.join(ROOT, "target", "android", "classpath.txt")).read().strip().split(":")
    return [os.path.join(ROOT, "target", "android", "libclasses")] + [c for c in cp if c.endswith(".jar")]


ERR = re.compile(r"^(.*?\.(?:java|kt)):(\d+):(?:\d+:)? (?:error|e): ", re.M)


def compile_once(files, rdir, tmp):
    """Returns {file: [error lines]} for the files given."""
    out = os.path.join(tmp, "out")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    cp = classpath()
    errors = {}
    kts = [f for f in files if f.endswith(".kt")]
    javas = [os.path.join(ROOT, f) for f in files if f.endswith(".java")]
    rfiles = glob.glob(os.path.join(rdir, "**", "*.java"), recursive=True)
    if kts:
        srclist = os.path.join(tmp, "kt-java-roots")
        args = ["java", "-Xmx2g", "-cp", ":".join(KOTLINC), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
                "-no-stdlib", "-no-reflect", "-nowarn", "-Xnullability-annotations=@android.annotation:ignore", "-jvm-target", "17", "-d", out,
                "-cp", ":".join(cp + [KOTLINC[1]])] + [os.path.join(ROOT, f) for f in kts] + javas + rfiles
        p = subprocess.run(args, capture_output=True, text=True, cwd=ROOT)
        for m in re.finditer(r"^(?:e: )?(?:file://)?([^:\s]+\.(?:kt|java)):(\d+):(\d+):? (?:error: )?(.*)$", p.stdout + p.stderr, re.M):
            errors.setdefault(os.path.relpath(m.group(1), ROOT), []).append("%s:%s %s" % (m.group(2), m.group(3), m.group(4)))
        if p.returncode and not errors:
            errors["<kotlinc>"] = [(p.stdout + p.stderr)[-3000:]]
        if errors:
            return errors
    argf = os.path.join(tmp, "javac.args")
    with open(argf, "w") as f:
        for s in javas + rfiles:
            f.write('"%s"\n' % s)
    p = subprocess.run(["javac", "-J-Xmx2g", "-nowarn", "-Xmaxerrs", "100000", "-proc:none", "-encoding", "UTF-8",
                        "-d", out, "-cp", ":".join([out] + cp), "@" + argf], capture_output=True, text=True, cwd=ROOT)
    text = p.stdout + p.stderr
    lines = text.splitlines()
    for i, l in enumerate(lines):
        m = ERR.match(l)
        if m:
            f = os.path.relpath(os.path.abspath(os.path.join(ROOT, m.group(1))), ROOT)
            msg = l.split(": error: ", 1)[-1]
            for nxt in lines[i + 1:i + 5]:
                if nxt.strip().startswith("symbol:"):
                    msg += " [" + nxt.strip()[7:].strip() + "]"
            errors.setdefault(f, []).append(msg + " (line %s)" % m.group(2))
    if p.returncode and not errors:
        errors["<javac>"] = [text[-3000:]]
    return errors


def main():
    args = sys.argv[1:]
    promote = "--promote" in args
    args = [a for a in args if a != "--promote"]
    excluded = excluded_list()
    if args[:1] == ["--dirs"]:
        dirs = [os.path.relpath(os.path.abspath(d), ROOT).rstrip("/") + "/" for d in args[1:]]
        cands = [e for e in excluded if any(e.startswith(d) for d in dirs)]
    else:
        cands = [os.path.relpath(os.path.abspath(a), ROOT) for a in args]
    base = build_sources(excluded)
    tmp = tempfile.mkdtemp(prefix="check-")
    try:
        rdir = make_r(tmp)
        if args[:1] == ["--settle"]:
            while True:
                errors = compile_once(base, rdir, tmp)
                bad = sorted(f for f in errors if f in base)
                if not bad:
                    if errors:
                        print(errors)
                        sys.exit(1)
                    break
                print("settle: excluding", " ".join(bad))
                with open(EXCLUDED, "a") as f:
                    f.write("".join(b + "\n" for b in bad))
                base = [b for b in base if b not in bad]
            return
        cands = [c for c in cands if c not in base]
        report = {}
        while True:
            errors = compile_once(base + cands, rdir, tmp)
            broken = {f: e for f, e in errors.items() if f not in cands}
            if broken:
                print("BROKEN (in the build now, fix these first):")
                for f, e in sorted(broken.items()):
                    print("  " + f)
                    for x in e[:15]:
                        print("     " + x)
                if not any(f in cands for f in errors):
                    sys.exit(1)
            bad = [c for c in cands if c in errors]
            if not bad:
                break
            for c in bad:
                report[c] = errors[c]
            cands = [c for c in cands if c not in bad]
        for f, e in sorted(report.items()):
            print("FAILS " + f)
            for x in e[:12]:
                print("     " + x)
            if len(e) > 12:
                print("     ... %d more" % (len(e) - 12))
        print("COMPILES %d: %s" % (len(cands), " ".join(cands) if len(cands) < 40 else "(many)"))
        if promote and cands:
            with open(EXCLUDED, "r+") as f:
                fcntl.flock(f, fcntl.LOCK_EX)
                keep = [l for l in f.read().splitlines() if l.strip() not in set(cands)]
                f.seek(0)
                f.truncate()
                f.write("\n".join(keep) + "\n")
            print("promoted %d files off build/excluded.txt" % len(cands))
    finally:
        shutil.rmtree(tmp, ignore_errors=True)


if __name__ == "__main__":
    main()
