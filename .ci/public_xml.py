#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml from R.java.

R.java and the $$ViewInjector classes hold the resource ids, so every resource in res/
is pinned to its R.java id. Every R.id is declared in ids.xml and pinned; other types are
pinned only where res/ holds the resource. Run it after adding a resource.
"""
import os, re

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
res = os.path.join(root, "src/main/res")
r_java = open(os.path.join(root, "src/main/java/com/evrador/client/android/R.java"), encoding="utf-8").read()

ids = {}
for block in re.finditer(r"public static final class (\w+) \{(.*?)\n    \}", r_java, re.S):
    kind = block.group(1)
    if kind == "styleable":
        continue
    for name, value in re.findall(r"public static final int (\w+) = (-?\d+);", block.group(2)):
        ids[(kind, name)] = int(value)

present = set()
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "bool": "bool",
              "integer": "integer", "attr": "attr", "string-array": "array", "integer-array": "array",
              "array": "array", "drawable": "drawable"}
for folder in os.listdir(res):
    kind = folder.split("-")[0]
    for f in os.listdir(os.path.join(res, folder)):
        if kind != "values":
            present.add((kind, f.split(".")[0]))
        elif f not in ("public.xml", "ids.xml"):
            text = open(os.path.join(res, folder, f), encoding="utf-8").read()
            for tag, name in re.findall(r'<([\w-]+)\s[^>]*name="([\w.]+)"', text):
                if tag in VALUE_TAGS:
                    present.add((VALUE_TAGS[tag], name.replace(".", "_")))
            for tag, name in re.findall(r'<(attr|item)\s[^>]*name="(\w+)"[^>]*/?>', text):
                if tag == "attr":
                    present.add(("attr", name))

def name_of(kind, name):
    if kind == "style":
        for n in re.findall(r'<style\s+name="([\w.]+)"', "".join(
                open(os.path.join(res, d, f), encoding="utf-8").read()
                for d in os.listdir(res) if d.startswith("values")
                for f in os.listdir(os.path.join(res, d)) if f not in ("public.xml", "ids.xml"))):
            if n.replace(".", "_") == name:
                return n
    return name

lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
id_lines = list(lines)
for (kind, name), value in sorted(ids.items(), key=lambda kv: kv[1]):
    if kind == "id":
        id_lines.append(f'    <item type="id" name="{name}"/>')
    elif (kind, name) not in present:
        continue
    lines.append(f'    <public type="{kind}" name="{name_of(kind, name)}" id="0x{value:08x}"/>')
for out, body in (("public.xml", lines), ("ids.xml", id_lines)):
    with open(os.path.join(res, "values", out), "w", encoding="utf-8") as fh:
        fh.write("\n".join(body + ["</resources>", ""]))
