#!/usr/bin/env python3
"""Writes the game's placeholder resources under src/main/resources: flat-colour PNG images at
the sizes the drawing code needs, .anu/.act animations whose states play and end, silent MIDI
music, and the data files (/s.bin, /data/box.bin). Run it from the project root."""
import os, struct, zlib

ROOT = "src/main/resources"


WRITTEN = set()


def out(path, data):
    assert path not in WRITTEN, path + " is written twice"
    WRITTEN.add(path)
    full = ROOT + path
    os.makedirs(os.path.dirname(full), exist_ok=True)
    with open(full, "wb") as f:
        f.write(data)


def png(path, w, h, rgb):
    """rgb is one colour, or a list of colours for equal bands side by side (a tile set)."""
    colours = rgb if isinstance(rgb, list) else [rgb]
    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body) & 0xffffffff)
    row = b"\0" + b"".join(bytes(c) * (w // len(colours)) for c in colours)
    out(path, b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
        + chunk(b"IDAT", zlib.compress(row * h)) + chunk(b"IEND", b""))


def utf(s):
    b = s.encode("utf-8")
    return struct.pack(">H", len(b)) + b


def states(runs):
    """runs: one (frame count, (x, y, w, h)) a state."""
    data = struct.pack(">b", len(runs))
    for count, frame in runs:
        data += struct.pack(">b", count) + struct.pack(">4h", *frame) * count
    return data


def anu(path, image, w, h, rgb, runs):
    png(image, w, h, rgb)
    out(path, utf(image) + states(runs))


def midi(path):
    header = b"MThd" + struct.pack(">IHHH", 6, 0, 1, 96)
    track = b"\x00\xff\x2f\x00"
    out(path, header + b"MTrk" + struct.pack(">I", len(track)) + track)


WHITE, DARK, LIGHT, GREY = (255, 255, 255), (30, 40, 90), (240, 225, 180), (200, 200, 200)

# Start, splash and loading screen.
anu("/colourful.anu", "/colourful.png", 240, 320, (250, 200, 60), [(40, (0, 0, 240, 320))])
anu("/otherImg/loading.anu", "/otherImg/loading.png", 112, 20, (90, 160, 230), [(10, (0, 0, 112, 20))])
png("/otherImg/loadlogo.png", 153, 60, (200, 60, 60))

# Main menu: the five entries (state 0 the chosen one, 1 and 2 the row below), the arrows, the
# slide (two states of 14 frames, 5 pixels a frame) and the opening of a menu page.
for i, rgb in enumerate([(220, 80, 80), (80, 200, 80), (80, 120, 220), (220, 180, 60), (160, 80, 200)]):
    anu("/ui/menu%d.anu" % i, "/ui/menuEntry%d.png" % i, 180, 260, rgb,
        [(4, (70, 120, 100, 80)), (4, (5, 215, 60, 40)), (4, (5, 215, 60, 40))])
anu("/ui/menuOther0.anu", "/ui/menuOther0a.png", 240, 160, WHITE, [(4, (0, 150, 240, 4))])
anu("/ui/menuOther1.anu", "/ui/menuOther1a.png", 240, 160, WHITE, [(14, (0, 150, 240, 4)), (14, (0, 150, 240, 4))])
anu("/ui/menu5.anu", "/ui/menuPage.png", 220, 285, (50, 60, 120), [(8, (20, 115, 200, 170))])
png("/ui/menuBack.png", 240, 187, DARK)
png("/ui/menuOther.png", 240, 14, (60, 120, 200))
png("/ui/menuOther0.png", 60, 20, GREY)
png("/ui/menuOther1.png", 60, 20, GREY)
for i in range(1, 8):
    png("/ui/menu%d.png" % i, 40, 20, GREY)
for i in range(1, 5):
    png("/otherImg/updown%d.png" % i, 8, 12, (250, 220, 0))

# Game interface.
for i in range(1, 26):
    png("/uiWordImg/uiImg%d.png" % i, 48, 16, GREY)
for i in range(1, 4):
    png("/otherImg/uiSelect%d.png" % i, 48, 16, (250, 220, 0))
for i in range(1, 10):
    png("/otherImg/outShow%d.png" % i, 14, 14, LIGHT)
for i in range(4):
    png("/otherImg/num%d.png" % i, 80, 10, DARK)
    png("/otherImg/otherImg%d.png" % i, 20, 20, GREY)
for i in range(1, 3):
    png("/otherImg/icon%d.png" % i, 16, 16, (250, 220, 0))
png("/otherImg/book.png", 220, 280, LIGHT)
anu("/otherImg/book.anu", "/otherImg/bookPages.png", 230, 300, LIGHT, [(6, (10, 10, 220, 290))] * 5)
anu("/otherImg/bookmove.anu", "/otherImg/bookmove.png", 230, 300, LIGHT, [(6, (10, 10, 220, 290))])
png("/ui/open.png", 20, 20, GREY)
png("/ui/close.png", 20, 20, GREY)
png("/ui/talk1.png", 240, 68, DARK)
png("/ui/talk2.png", 12, 19, DARK)
png("/ui/talk3.png", 10, 19, DARK)
png("/ui/talk4.png", 12, 19, DARK)
png("/ui/talk5.png", 12, 19, DARK)
anu("/npc/emotion.anu", "/npc/emotion.png", 16, 16, WHITE, [(6, (0, 0, 16, 16))])

# The map: tile 0 grass, tile 1 path; the player's eighteen actions.
png("/map/tiles.png", 32, 16, [(70, 160, 70), (190, 160, 110)])
png("/npc/actor0.png", 16, 16, (40, 60, 200))
out("/npc/actor0.act", states([(8, (0, 0, 16, 16))] * 18))
# Collision cells: map id, x, y, refused directions (bit d - 10).
cells = [(1, 7, 4, 0b0011)]
out("/data/box.bin", struct.pack(">h", len(cells)) + b"".join(struct.pack(">hhhb", *c) for c in cells))

for name in ["fight1", "fight2", "fight3", "fight4", "map1", "map2", "map3", "map4", "map5", "map6", "menu"]:
    midi("/music/%s.mid" % name)

# The SMS offers: entry 0 the random mode's choices, then the ten offers: text, number, limit,
# and whether the offer is done once its limit is reached.
offers = [("1,2", "0,0", 0, False)]
for i in range(1, 11):
    offers.append(("BUY%da,BUY%db" % (i, i), "10658%03d,10659%03d" % (i, i), 2 if i == 1 else 1, True))
out("/s.bin", struct.pack(">b", len(offers)) + b"".join(utf(t) + utf(n) + struct.pack(">b?", l, r) for t, n, l, r in offers))

# Units 1..60, heroes and monsters alike: id name camp profession hp mp strength agility
# vitality intellect skills. Camps 1..3 (天, 地, 人); profession 6 is a mage, 5 an archer, the
# rest warriors. Values are shown units; the game keeps HP and MP at ten times.
first, second = "赤青白黑金银紫苍碧玄", "狼鹰虎蛇龙熊"
lines = ["# id name camp profession hp mp strength agility vitality intellect skills"]
for i in range(1, 61):
    profession = [1, 5, 6][i % 3]
    skills = {1: "%d,%d" % (1 + i % 7, 20), 5: "%d" % (15 + i % 5), 6: "%d,%d" % (8 + i % 7, 22)}[profession]
    lines.append("%d %s%s %d %d %d %d %d %d %d %d %s" % (
        i, first[(i - 1) // 6], second[(i - 1) % 6], 1 + i % 3, profession, 40 + i % 7 * 5, 20 + i % 5 * 4,
        6 + i % 4, 5 + i % 5, 5 + i % 3, 4 + i % 6, skills))
    png("/unit/%d.png" % i, 36, 48, [(200, 60, 60), (150, 110, 60), (60, 110, 200)][i % 3])
out("/data/units.txt", ("\n".join(lines) + "\n").encode("utf-8"))

# Skills 1..24: id name targetType mpCost power status. Target types 0 one enemy, 1 every
# enemy, 4 one ally, 5 every ally, 9 one fallen ally; 1..7 warrior, 8..14 mage, 15..19 archer
# skills, 20..24 heals. Status: what a hit may leave (1 frozen .. 6 poisoned), 0 none.
names = ["烈焰斩", "破甲斩", "旋风斩", "裂地斩", "狂怒斩", "石化刃", "冰封斩", "火球术", "冰箭术", "雷击术",
         "暗影箭", "毒雾术", "群星术", "陨石术", "穿云箭", "连珠箭", "毒箭", "冰霜箭", "烈火箭",
         "治疗术", "回春术", "群疗术", "驱散术", "复活术"]
statuses = {6: 2, 7: 1, 8: 5, 9: 1, 10: 4, 11: 3, 12: 6, 17: 6, 18: 1, 19: 5}
lines = ["# id name targetType mpCost power status"]
for i, name in enumerate(names, 1):
    target = {20: 4, 21: 4, 22: 5, 23: 4, 24: 9}.get(i, 1 if i in (3, 13, 14) else 0)
    lines.append("%d %s %d %d %d %d" % (i, name, target, 3 + i % 5, 8 + i % 6 * 2, statuses.get(i, 0)))
out("/data/skills.txt", ("\n".join(lines) + "\n").encode("utf-8"))

# Battle: images at the sizes the battle screen draws, its animations (one state each), and the
# number strips (fifteen glyph cells: 0-9 / - + * %).
RED, BLUE = (220, 70, 70), (70, 110, 220)
for i in range(1, 7):
    png("/fightImg/fightBackground%d.png" % i, 240, 320, (90, 120, 90))
for i in range(1, 11):
    png("/fightImg/fightMune%d.png" % i, 30, 30, (230, 200, 90))
for i in range(1, 7):
    png("/fightImg/ico%d.png" % i, 14, 14, BLUE)
for i in range(1, 6):
    png("/fightImg/card%d.png" % i, 40, 56, (230, 230, 200))
for i, w in enumerate([14, 14, 14, 17], 1):
    png("/fightImg/hitNum%d.png" % i, w * 15, 16, [RED, RED, (60, 200, 60), (250, 160, 0)][i - 1])
for i in range(1, 4):
    png("/fightImg/camp%d.png" % i, 18, 18, [(240, 240, 240), (150, 110, 60), (60, 110, 200)][i - 1])
for i in range(1, 3):
    png("/fightImg/invincible%d.png" % i, 24, 24, (250, 220, 0))
for name, w, h in [("miss", 30, 14), ("smallNum2", 105, 10), ("sword", 16, 16), ("bloodback", 79, 30),
                   ("nameback", 80, 16), ("selectN", 27, 13), ("selectBack", 240, 60), ("shadow", 40, 10),
                   ("endBack", 240, 320), ("show", 50, 60), ("dead", 40, 40), ("deadback", 40, 40),
                   ("fire", 30, 30), ("magic", 40, 40), ("attack", 40, 40), ("panel", 206, 215)]:
    png("/fightImg/%s.png" % name, w, h, GREY)
effects = ["deadback1", "magic", "attack", "fire1", "fire2", "show", "dead1", "dead2", "boom", "zhua1", "zhua2",
           "buxue1", "buxue2", "buxue3", "buxue4", "fashi1", "fashi21", "fashi22", "gongshou1", "gongshou2",
           "gongshou31", "gongshou32", "zhanshi1", "zhanshi2", "zhanshi48", "zhanshi49"]
effects += ["fashi3%d" % i for i in range(1, 5)] + ["fashi4%d" % i for i in range(2, 9)]
effects += ["gongshou4%d" % i for i in range(1, 7)] + ["zhanshi3%d" % i for i in range(1, 8)]
effects += ["zhanshi4%d" % i for i in range(1, 8)]
for name in effects:
    anu("/fightImg/%s.anu" % name, "/fightImg/%sAnim.png" % name, 50, 50, (250, 250, 180), [(6, (10, 10, 30, 30))])
for folder in [1, 2, 3, 5, 6]:
    for part in [1, 2]:
        anu("/fightImg/mapBackData%d%d.anu" % (folder, part), "/fightImg/mapBack%d%d.png" % (folder, part),
            240, 60, (110, 140, 110), [(8, (0, 0, 240, 40))])
