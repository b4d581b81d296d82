package com.draririx.performancemanager.bean;

/**
 * One node of the alarm configuration trees. The id carries the parent's payload and the level mark
 * that the adapters read back when the node is expanded.
 */
public class TreeNode2 {
	private String id;
	private String text;
	private boolean leaf;
	private boolean checked;
	private String iconCls;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getIconCls() {
		return iconCls;
	}

	public void setIconCls(String iconCls) {
		this.iconCls = iconCls;
	}
}
