/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.scenes.scene2d.ui.tablelayout;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple row and column layout: each column is as wide as its widest cell and each row as high as its highest;
 * space left over goes to expanding cells, else the content is aligned in the table. Alignment bits are 0.9.6's:
 * center 1, top 2, bottom 4, left 8, right 16.
 */
public class Table extends Group {
	private static final int TOP = 2, BOTTOM = 4, LEFT = 8, RIGHT = 16;

	public static class Cell {
		private final Actor actor;
		private float width = -1, height = -1;
		private float padTop, padLeft, padBottom, padRight;
		private boolean expandX, expandY, fill;
		private int colspan = 1;
		private int align;

		Cell(Actor actor) {
			this.actor = actor;
		}

		public Cell width(float width) {
			this.width = width;
			return this;
		}

		public Cell height(float height) {
			this.height = height;
			return this;
		}

		public Cell padTop(float pad) {
			padTop = pad;
			return this;
		}

		public Cell padLeft(float pad) {
			padLeft = pad;
			return this;
		}

		public Cell padBottom(float pad) {
			padBottom = pad;
			return this;
		}

		public Cell padRight(float pad) {
			padRight = pad;
			return this;
		}

		public Cell expand() {
			expandX = expandY = true;
			return this;
		}

		public Cell expandX() {
			expandX = true;
			return this;
		}

		public Cell fill() {
			fill = true;
			return this;
		}

		public Cell colspan(int colspan) {
			this.colspan = colspan;
			return this;
		}

		public Cell center() {
			align = 0;
			return this;
		}

		public Cell left() {
			align = (align & ~RIGHT) | LEFT;
			return this;
		}

		public Cell right() {
			align = (align & ~LEFT) | RIGHT;
			return this;
		}

		public Cell top() {
			align = (align & ~BOTTOM) | TOP;
			return this;
		}

		private float prefWidth() {
			return (width >= 0 ? width : actor == null ? 0 : actor.getPrefWidth()) + padLeft + padRight;
		}

		private float prefHeight() {
			return (height >= 0 ? height : actor == null ? 0 : actor.getPrefHeight()) + padTop + padBottom;
		}
	}

	/** Actors stacked in one cell, each given the cell's whole bounds. */
	private static class Stack extends Group {
		public float getPrefWidth() {
			float max = 0;
			for (Actor child : children) max = Math.max(max, child.getPrefWidth());
			return max;
		}

		public float getPrefHeight() {
			float max = 0;
			for (Actor child : children) max = Math.max(max, child.getPrefHeight());
			return max;
		}

		public void layout() {
			for (Actor child : children) {
				child.x = child.y = 0;
				child.width = width;
				child.height = height;
			}
			super.layout();
		}
	}

	private final List<List<Cell>> rows = new ArrayList<List<Cell>>();
	private int align;
	private float padBottom;
	private float[] columnWidths, rowHeights;

	public Table() {
		rows.add(new ArrayList<Cell>());
	}

	public Cell add() {
		return add(null);
	}

	public Cell add(Actor actor) {
		Cell cell = new Cell(actor);
		if (actor != null) addActor(actor);
		rows.get(rows.size() - 1).add(cell);
		return cell;
	}

	public Cell stack(Actor... actors) {
		Stack stack = new Stack();
		for (Actor actor : actors) stack.addActor(actor);
		return add(stack);
	}

	/**
	 * The returned cell is detached, so settings made on it affect nothing; in libGDX's Table they
	 * become the defaults for the new row's cells.
	 */
	public Cell row() {
		rows.add(new ArrayList<Cell>());
		return new Cell(null);
	}

	public void clear() {
		super.clear();
		rows.clear();
		rows.add(new ArrayList<Cell>());
	}

	public Table top() {
		align = (align & ~BOTTOM) | TOP;
		return this;
	}

	public Table left() {
		align = (align & ~RIGHT) | LEFT;
		return this;
	}

	public Table align(int align) {
		this.align = align;
		return this;
	}

	public Table padBottom(float padBottom) {
		this.padBottom = padBottom;
		return this;
	}

	/**
	 * The background is dropped and nothing is drawn behind the cells, whereas libGDX's Table
	 * draws this nine-patch as its background.
	 */
	public void setBackground(NinePatch background) {
	}

	private void computeSize() {
		int columns = 0;
		for (List<Cell> row : rows) {
			int count = 0;
			for (Cell cell : row) count += cell.colspan;
			columns = Math.max(columns, count);
		}
		columnWidths = new float[columns];
		rowHeights = new float[rows.size()];
		for (int pass = 0; pass < 2; pass++) {
			for (int r = 0; r < rows.size(); r++) {
				int column = 0;
				for (Cell cell : rows.get(r)) {
					if (pass == 0 && cell.colspan == 1) {
						columnWidths[column] = Math.max(columnWidths[column], cell.prefWidth());
					} else if (pass == 1 && cell.colspan > 1) {
						float spanned = sum(columnWidths, column, cell.colspan);
						for (int c = column; c < column + cell.colspan; c++) {
							columnWidths[c] += Math.max(0, cell.prefWidth() - spanned) / cell.colspan;
						}
					}
					rowHeights[r] = Math.max(rowHeights[r], cell.prefHeight());
					column += cell.colspan;
				}
			}
		}
	}

	private static float sum(float[] values, int from, int count) {
		float total = 0;
		for (int i = from; i < from + count && i < values.length; i++) total += values[i];
		return total;
	}

	public float getPrefWidth() {
		computeSize();
		return sum(columnWidths, 0, columnWidths.length);
	}

	public float getPrefHeight() {
		computeSize();
		return sum(rowHeights, 0, rowHeights.length) + padBottom;
	}

	public void layout() {
		if (fillParent && parent != null) {
			x = y = 0;
			width = parent.width;
			height = parent.height;
		}
		computeSize();
		float extraWidth = width - sum(columnWidths, 0, columnWidths.length);
		float extraHeight = height - sum(rowHeights, 0, rowHeights.length) - padBottom;
		boolean[] expandColumns = new boolean[columnWidths.length];
		boolean[] expandRows = new boolean[rowHeights.length];
		int expandColumnCount = 0, expandRowCount = 0;
		for (int r = 0; r < rows.size(); r++) {
			int column = 0;
			for (Cell cell : rows.get(r)) {
				for (int c = column; c < column + cell.colspan && cell.expandX; c++) {
					if (!expandColumns[c]) expandColumnCount++;
					expandColumns[c] = true;
				}
				if (cell.expandY && !expandRows[r]) {
					expandRows[r] = true;
					expandRowCount++;
				}
				column += cell.colspan;
			}
		}
		if (extraWidth > 0 && expandColumnCount > 0) {
			for (int c = 0; c < columnWidths.length; c++) if (expandColumns[c]) columnWidths[c] += extraWidth / expandColumnCount;
			extraWidth = 0;
		}
		if (extraHeight > 0 && expandRowCount > 0) {
			for (int r = 0; r < rowHeights.length; r++) if (expandRows[r]) rowHeights[r] += extraHeight / expandRowCount;
			extraHeight = 0;
		}
		float left = (align & LEFT) != 0 ? 0 : (align & RIGHT) != 0 ? extraWidth : extraWidth / 2;
		float top = height - ((align & TOP) != 0 ? 0 : (align & BOTTOM) != 0 ? extraHeight : extraHeight / 2);
		for (int r = 0; r < rows.size(); r++) {
			float cellX = left;
			int column = 0;
			for (Cell cell : rows.get(r)) {
				float cellWidth = sum(columnWidths, column, cell.colspan) - cell.padLeft - cell.padRight;
				float cellHeight = rowHeights[r] - cell.padTop - cell.padBottom;
				Actor actor = cell.actor;
				if (actor != null) {
					actor.width = cell.fill ? cellWidth : cell.width >= 0 ? cell.width : actor.getPrefWidth();
					actor.height = cell.fill ? cellHeight : cell.height >= 0 ? cell.height : actor.getPrefHeight();
					float spareX = cellWidth - actor.width, spareY = cellHeight - actor.height;
					actor.x = cellX + cell.padLeft + ((cell.align & LEFT) != 0 ? 0 : (cell.align & RIGHT) != 0 ? spareX : spareX / 2);
					actor.y = top - rowHeights[r] + cell.padBottom
							+ ((cell.align & TOP) != 0 ? spareY : (cell.align & BOTTOM) != 0 ? 0 : spareY / 2);
				}
				cellX += sum(columnWidths, column, cell.colspan);
				column += cell.colspan;
			}
			top -= rowHeights[r];
		}
		super.layout();
	}
}
