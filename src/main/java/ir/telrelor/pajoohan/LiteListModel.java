package ir.telrelor.pajoohan;

/**
 * One row of the navigation drawer: a title and, as its type, a drawable id (0 for none).
 */
public class LiteListModel {
	String title;
	int type;

	public LiteListModel(String title, int type) {
		this.title = title;
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

}
