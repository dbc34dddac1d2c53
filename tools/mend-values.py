#!/usr/bin/env python3
"""Mends AAR resources for Debian's aapt (v1), which reads an older resource syntax.

mend-values.py FILE...          in values XML: bare <id name="x"/> becomes <item type="id" name="x"/>,
                                and format= goes from android: attrs inside declare-styleable
mend-values.py --ids OUT DIR... writes OUT, a values file declaring every @id/x that the
                                resources under DIR reference (some reference an id before it is defined)
"""
import os, re, sys

def mend(path):
    with open(path, encoding='utf-8') as f:
        text = f.read()
    new = re.sub(r'<id(\s+name="[^"]*"\s*)/>', r'<item type="id"\1/>', text)
    new = re.sub(r'<id(\s+name="[^"]*"\s*)>\s*</id>', r'<item type="id"\1/>', new)

    def styleable(m):
        return re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                      lambda a: re.sub(r'\s+format="[^"]*"', '', a.group(0)), m.group(0))
    new = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, new, flags=re.S)
    if new != text:
        with open(path, 'w', encoding='utf-8') as f:
            f.write(new)

def ids(out, dirs):
    names = set()
    for d in dirs:
        for root, _, files in os.walk(d):
            for name in files:
                if name.endswith('.xml'):
                    with open(os.path.join(root, name), encoding='utf-8', errors='replace') as f:
                        names.update(re.findall(r'"@id/([A-Za-z0-9_.]+)"', f.read()))
    with open(out, 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for n in sorted(names):
            f.write(f'    <item type="id" name="{n}"/>\n')
        f.write('</resources>\n')

if sys.argv[1:2] == ['--ids']:
    ids(sys.argv[2], sys.argv[3:])
else:
    for p in sys.argv[1:]:
        mend(p)
