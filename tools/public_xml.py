"""Writes a public.xml that pins the ids of the hand-kept R.java for every name that res/ defines."""
import os, re, sys

r_java, res = sys.argv[1], sys.argv[2]
ids, kind = {}, None
for line in open(r_java):
    m = re.search(r'static final class (\w+)', line)
    if m:
        kind = m.group(1)
    m = re.search(r'static int (\w+) = (0x[0-9a-f]+);', line)
    if m and kind:
        ids[(kind, m.group(1))] = m.group(2)

defined = set()
values_tags = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'array': 'array',
               'string-array': 'array', 'integer-array': 'array', 'bool': 'bool', 'integer': 'integer'}
for folder in os.listdir(res):
    kind = folder.split('-')[0]
    for name in os.listdir(os.path.join(res, folder)):
        path = os.path.join(res, folder, name)
        text = open(path, errors='ignore').read() if name.endswith('.xml') else ''
        defined.update(('id', i) for i in re.findall(r'@\+id/(\w+)', text))
        if kind == 'values':
            for tag, name_ in re.findall(r'<([\w-]+)\s+name="([\w.]+)"', text):
                if tag in values_tags:
                    defined.add((values_tags[tag], name_))
            for type_, name_ in re.findall(r'<item\s+type="(\w+)"\s+name="(\w+)"', text):
                defined.add((type_, name_))
        else:
            defined.add((kind, name.split('.')[0]))

print('<?xml version="1.0" encoding="utf-8"?>\n<resources>')
for kind, name in sorted(defined):
    value = ids.get((kind, name.replace('.', '_')))
    if value and kind == 'id':
        print(f'    <item type="id" name="{name}"/>')
    if value:
        print(f'    <public type="{kind}" name="{name}" id="{value}"/>')
print('</resources>')
