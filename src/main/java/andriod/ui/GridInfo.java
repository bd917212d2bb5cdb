/*
 * Holds a grid item's display name and icon id; the name-only constructor sets the id to 0, and
 * the id-only constructor leaves the name empty.
 */
package andriod.ui;

class GridInfo
{
	private String name;
	private Integer iconid;
	public GridInfo(String _name)
	{
		name = _name;
		iconid = 0;
	}
	public GridInfo(String _name,Integer id)
	{
		name = _name;
		iconid = id;
	}
	public GridInfo(Integer id)
	{
		name = "";
		iconid = id;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public Integer getId()
	{
		return iconid;
	}
	public void setId(Integer id)
	{
		this.iconid = id;
	}
}
