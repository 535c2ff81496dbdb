#!/usr/bin/env python3
# Usage: python3 build/make-dictionaries.py  (after apt-get install wamerican-huge wamerican wamerican-small) rewrites the committed src/main/assets/<name>.png and <name>_count.png.
"""Builds the word graphs that com.quariro.lib.anagrammer.Dawg reads.

Graph file: big-endian int32 nodes; bits 0-4 the letter (1 = 'a'), 0x40 end of word,
0x80 last of its siblings, node >> 8 the index of the first child (0 = none, so index 0
is a null slot). Siblings are contiguous and sorted; the root node is the last int.
Equal sibling lists are stored once, and a list that is the tail of another points into it.
Count file: lines "<length> <count>"; Dawg picks the n-th 6-letter word in graph order.
"""
import os
import re
import struct

ASSETS = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets')
SOURCES = {'nwl2023': 'american-english-huge', 'advanced': 'american-english',
           'common': 'american-english-small'}


def read_words(path):
    with open(path, encoding='utf-8') as f:
        return sorted({w for w in f.read().split('\n') if re.fullmatch('[a-z]{3,6}', w)})


def build(words):
    trie = {}
    for w in words:
        t = trie
        for c in w:
            t = t.setdefault(c, {})
        t[''] = {}
    lists = {}  # sibling list: tuple of (letter, end of word, child list id) -> id (0 = none)

    def canon(t):
        key = tuple((ord(c) - 96, '' in t[c], canon(t[c])) for c in sorted(t) if c)
        return lists.setdefault(key, len(lists) + 1) if key else 0

    root = canon(trie)
    pos, tails, placed, size = {0: 0}, {}, [], 1
    for key, ident in sorted(lists.items(), key=lambda kv: -len(kv[0])):
        if key in tails:
            pos[ident] = tails[key]
            continue
        pos[ident] = size
        placed.append(key)
        for i in range(len(key)):
            tails.setdefault(key[i:], size + i)
        size += len(key)
    nodes = [0]
    for key in placed:
        for i, (letter, end, child) in enumerate(key):
            nodes.append(letter | (0x40 if end else 0) | (0x80 if i == len(key) - 1 else 0)
                         | pos[child] << 8)
    nodes.append(pos[root] << 8)
    return struct.pack('>%di' % len(nodes), *nodes)


def main():
    os.makedirs(ASSETS, exist_ok=True)
    for name, source in SOURCES.items():
        words = read_words(os.path.join('/usr/share/dict', source))
        with open(os.path.join(ASSETS, name + '.png'), 'wb') as f:
            f.write(build(words))
        with open(os.path.join(ASSETS, name + '_count.png'), 'w') as f:
            for n in range(3, 7):
                f.write('%d %d\n' % (n, sum(len(w) == n for w in words)))


if __name__ == '__main__':
    main()
