/**
 * Plain data holder for a unit's stats and its skill state.
 */
public class UnitData {

	public int hp;
	public DialogState skill;
	public int attack;
	public int defense;

	public UnitData() {
	}

}
