/**
 * Plain record of named, typed entries with enable, visibility and level fields.
 */
public class ChunkData {
	public String name;
	public String path;
	public String tag;
	public byte type;
	public boolean enabled;
	public boolean visible;
	public byte level;
}
