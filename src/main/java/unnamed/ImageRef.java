package unnamed;

public class ImageRef {
	public static final int KIND_1 = 1;
	public static final int KIND_2 = 2;
	public static final int KIND_3 = 3;
	public static final int KIND_4 = 4;
	public static final int KIND_5 = 5;
	public static final int KIND_6 = 6;
	public static final int KIND_7 = 7;
	public static final int KIND_8 = 8;

	String label;
	int    kind;

	public ImageRef(String label, int kind) {
		this(label, kind, 0);
	}

	public ImageRef(String label, int kind, int width) {
		this.label = label;
		this.kind = kind;
	}
	public String getLabel() {
		return label;
	}
	public int getKind() {
		return kind;
	}
	
}
