/*
 * Builds one leaderboard row: the rank number, the icon taken from the entry's getIcon, and a
 * nested table with the name above the score. The row gets a different background when the entry's
 * id matches the player's Facebook id. loadImage and update act on that same icon object, and
 * setScore replaces the score label's text.
 */
package com.lanritra.carrotrunner.display;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.utils.Scaling;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.data.model.RankedData;
import com.lanritra.carrotrunner.model.AsyncImage;

public class RankedTableRow extends Table
{
	private TextureRegion rowBgTexture;
	private TextureRegion selfRowBgTexture;
	
	private BitmapFont rankNumberFont;
	private BitmapFont rankScoreFont;
	private BitmapFont rankUserFont;
	
	private int index;
	private AsyncImage imgIcon;
	private Label lblScore;
	
	public RankedTableRow(int index, RankedData data)
	{
		super();
		
		ImageCacher.load("button");
		rowBgTexture = ImageCacher.getTexture("score-rank-background");
		selfRowBgTexture = ImageCacher.getTexture("score-rank-self-background");
		
		rankNumberFont = AssetHelper.getInstance().get("data/font/record-rank-number.fnt", BitmapFont.class);
		rankScoreFont = AssetHelper.getInstance().get("data/font/record-rank-score.fnt", BitmapFont.class);
		rankUserFont = AssetHelper.getInstance().get("data/font/record-rank-user.fnt", BitmapFont.class);
		
		this.index = index;
		imgIcon = data.getIcon();
		// Scaling.fill keeps the image's aspect ratio while covering the 101 by 101 cell, so it
		// may overflow in one direction.
		imgIcon.setScaling(Scaling.fill);
		
		lblScore = new Label(String.valueOf(data.getScore()), new Label.LabelStyle(rankScoreFont, null));
		Label lblNumber = new Label(String.valueOf(index), new Label.LabelStyle(rankNumberFont, null));
		// centered
		lblNumber.setAlignment(1);
		
		
		// The size is fixed at 386 by 108 to match the cell that RankedTable gives each row.
		width = 386.0f;
		height = 108.0f;
		left();
		
		if(TimeControllor.getInstance().getUserData().getFbId().equals(data.getId()))
		{
			setBackground(new NinePatch(selfRowBgTexture));
		}
		else
		{
			setBackground(new NinePatch(rowBgTexture));
		}
		
		// Cell widths are 44 for the rank, 101 plus 3 of padding for the icon, and 218 for the
		// text: 366 of the row's 386.
		add(lblNumber).width(44);
		add(imgIcon).width(101).height(101).padLeft(3).padTop(1);
		
		Table contentTable = new Table();
		contentTable.height = 70.0f;
		contentTable.width = 218.0f;
		
		// Negative top padding pulls the name and score lines up inside the 70-high content table.
		contentTable.add(new Label(data.getName(), new Label.LabelStyle(rankUserFont, null))).expandX().left().padTop(-10);
		contentTable.row();
		
		contentTable.add(lblScore).expandX().right().padRight(30).padTop(-10);
		
		add(contentTable).width(218).expandX();
	}
	
	public void loadImage(String filename)
	{
		// Reads from the same icon folder that RankedDataCacher checks and loads from.
		imgIcon.load("Android/data/com.lanritra.games/" + filename);
	}
	
	public void update()
	{
		imgIcon.update();
	}
	
	public void setScore(int score)
	{
		lblScore.setText(String.valueOf(score));
	}
}
