/*
 * Lays out the leaderboard as a table, with one RankedTableRow for each entry in
 * RankedDataCacher's list, in list order at construction. An invite button is placed above the
 * first row and above every sixth row after it.
 */
package com.lanritra.carrotrunner.display;

import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.data.RankedDataCacher;
import com.lanritra.carrotrunner.data.model.RankedData;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.display.button.InviteButton;

import java.util.ArrayList;

public class RankedTable extends Table
{
	private static final int INVITE_DISPLAY_FACTOR = 6;
	
	private UserData userData;
	private int count;
	private ArrayList<RankedTableRow> rowList;
	
	public RankedTable()
	{
		super();
		
		count = 0;
		rowList = new ArrayList<RankedTableRow>();
		
		top();
		
		userData = TimeControllor.getInstance().getUserData();
		
		init();
	}
	
	public void init()
	{
		for(RankedData data : RankedDataCacher.getInstance().getList())
		{
			addRow(data);
		}
	}
	
	public void addRow(RankedData data)
	{
		
		// count is 0, 6 and 12 before rows 1, 7 and 13, so an invite button heads each group of
		// six.
		if(count % INVITE_DISPLAY_FACTOR == 0)
		{
			InviteButton btnInvite = new InviteButton();
			add(btnInvite.body).center().padBottom(15).padTop(15);
			row();
		}
		
		count++;
		
		// Rows are numbered from 1 in the order they are added, and that number is the rank shown.
		RankedTableRow tableRow = new RankedTableRow(count, data);
		
		rowList.add(tableRow);
		
		add(tableRow).height(108).width(386).padTop(2).padBottom(2);
		row();
	}
	
	/**
	 * Updates the cacher's entries, not the rows in rowList.
	 */
	public void update()
	{
		for(RankedData data : RankedDataCacher.getInstance().getList())
		{
			data.update();
		}
	}
}
