import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the fights rest on: damage and the camps' counter rule, statuses, levels, rewards
 * and used cards.
 */
public class BattleRulesTest {

	@BeforeClass
	public static void host() {
		GameHost.startToMenu();
	}

	/**
	 * The first unit id of the given camp.
	 */
	private static int ofCamp(int camp) {
		// No upper bound: the search runs until a monster of that camp turns up.
		for (int id = 1;; id++)
			if (new Monster(1, id, (byte) 10).camp == camp)
				return id;
	}

	@Test
	public void campsCounterInACircleAndTheWinnerHitsHarder() {
		Hero heaven = new Hero(5, ofCamp(1), (byte) 0);
		Monster earth = new Monster(5, ofCamp(2), (byte) 10);
		Monster man = new Monster(5, ofCamp(3), (byte) 10);
		// Level 1: the attacker counters the target. Level 2: the target counters it. Level 3:
		// same camp.
		assertEquals(1, heaven.getCounterLevel(earth));
		assertEquals(2, heaven.getCounterLevel(man));
		assertEquals(3, heaven.getCounterLevel(new Monster(5, ofCamp(1), (byte) 10)));
		assertTrue(man.counters(heaven) && earth.counters(man));

		for (int i = 0; i < 50; i++) {
			earth.hp = earth.maxHp;
			// 0 is a miss. A countering hit adds 2000 and keeps the damage in tens below 1000, so
			// 2015 means 150 HP lost.
			int shown = heaven.attack(earth, 1, 0, null);
			if (shown == 0)
				continue;
			assertTrue("a countering hit is marked", shown >= 2000);
			assertEquals(earth.maxHp - shown % 1000 * 10, earth.hp);
		}
		man.hp = man.maxHp;
		int shown;
		// Retried until something other than a miss comes back.
		while ((shown = heaven.attack(man, 1, 0, null)) == 0)
			;
		assertTrue("no mark against a camp that counters", shown < 2000);
	}

	@Test
	public void statusesTakeTurnsAndPoisonLeavesOneHp() {
		Monster monster = new Monster(3, 1, (byte) 10);
		assertEquals(0, monster.updateStatus());
		monster.status = 6;
		monster.hp = 10;
		// Status 6 returns below 0 and leaves the 10 HP as they were.
		assertTrue(monster.updateStatus() < 0);
		assertEquals(10, monster.hp);
		monster.status = 1;
		assertEquals("frozen loses the turn", 1, monster.updateStatus());
		monster.endStatus();
		assertEquals(0, monster.status);
		monster.die();
		assertEquals("the dead are skipped", 2, monster.updateStatus());
		monster.revive();
		assertFalse(monster.dead);
		assertTrue(monster.hp > 0);
	}

	@Test
	public void levelUpRaisesValuesAndEveryTenthLevelTeachesASkill() {
		Hero hero = new Hero(9, 2, (byte) 0);
		assertEquals(1, hero.skillCount);
		assertNull("an unlearned skill is an empty entry", hero.skills[1]);
		int maxHp = hero.maxHp;
		// Seven points past the bar are kept after the level up.
		hero.experience = hero.nextLevelExp + 7;
		String learned = hero.levelUp(0);
		assertEquals(10, hero.level);
		assertEquals(7, hero.experience);
		assertTrue(hero.maxHp > maxHp);
		assertEquals(hero.maxHp, hero.hp);
		assertEquals(hero.skills[1].name, learned);
		assertEquals(2, hero.skillCount);
		// With no level gained, nothing is learned and null comes back.
		assertNull(hero.levelUp(0));

		Skill skill = hero.skills[0];
		int power = skill.power;
		// Level 1's bar is 100 at 10 a use, so ten uses reach level 2.
		for (int i = 0; i < 10; i++)
			skill.train(hero);
		assertEquals(2, skill.level);
		assertTrue(skill.power > power);
	}

	@Test
	public void rewardsMatchTheirCardFaceAndUsedCardsLeave() {
		PlayerData data = new PlayerData();
		Monster[] monsters = { new Monster(4, 11, (byte) 10), new Monster(6, 12, (byte) 10) };
		for (int i = 0; i < 40; i++) {
			int money = data.money;
			int cards = 0;
			for (int c = 0; c < data.cardCount; c++)
				cards += data.cards[c].count;
			String reward = data.rollRewards(monsters, true);
			// A reward starting with '0' is 200 money; any other adds exactly one card.
			if (reward.charAt(0) == '0') {
				assertEquals(money + 200, data.money);
			} else {
				assertEquals(money, data.money);
				int after = 0;
				for (int c = 0; c < data.cardCount; c++)
					after += data.cards[c].count;
				assertEquals(cards + 1, after);
			}
		}
		data.cards[0].count = 0;
		int kinds = data.cardCount;
		// Saving drops card kinds whose count reached 0.
		data.save(1, 0);
		assertEquals(kinds - 1, data.cardCount);
	}
}
