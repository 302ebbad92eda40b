/*
 * Parses a fixed catalogue of objectives from JSON and checks each one against a run's meters,
 * cubes and points and against counters kept in the user data. One shared instance holds the
 * objective list. load fills it, on PC from the local objective.json file and elsewhere from
 * DEF_VALUE. convert is the parser both paths use. check calls load, walks the list, sets
 * completion flags in the user data at index id - 1, stores what changed and returns the
 * objectives newly reached. getJSON rebuilds the text that write stores.
 */
package com.lanritra.carrotrunner.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.lanritra.carrotrunner.Runner;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.data.model.Objective;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.utilities.FileHandler;

import java.util.LinkedList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class ObjectiveHandler {
	/**
	 * Created on the first getInstance call and returned by every later one, so all callers share
	 * one list.
	 */
	static private ObjectiveHandler instance = null;
	/**
	 * Serves as the local file name in load and as the storage key in write.
	 */
	private static final String key = "objective.json";
	/**
	 * Every default entry starts with completed false, and its type string selects the branch of
	 * check that tests it. Ids skip some numbers (5, 6, 9, 15 are absent), so completion indexes
	 * derived as id - 1 are sparse; the highest id, 44, maps to index 43.
	 */
	public static final String DEF_VALUE =
			"{\"data\":[" +
			"{\"id\": 1, \"type\":\"play\", \"name\":\"First Run\", \"desc\":\"First run\", \"completed\":false, \"amount\": 1},"+
			"{\"id\": 2, \"type\":\"ran\", \"name\":\"Novice Runner\", \"desc\":\"Ran 500 meter\", \"completed\":false, \"amount\": 500},"+
			"{\"id\": 3, \"type\":\"collect\", \"name\":\"Pocket Change\", \"desc\":\"Collected 100 cubes\", \"completed\":false, \"amount\": 100},"+
			"{\"id\": 4, \"type\":\"score\", \"name\":\"Adventruer\", \"desc\":\"Scored 25,000 points\", \"completed\":false , \"amount\": 25000},"+
			"{\"id\": 7, \"type\":\"collect\", \"name\":\"Piggy Bank\", \"desc\":\"Collected 250 cubes\", \"completed\":false, \"amount\": 250},"+
			"{\"id\": 8, \"type\":\"score\", \"name\":\"Treasure Hunter\", \"desc\":\"Scored 50,000 points\", \"completed\":false , \"amount\": 50000},"+
			"{\"id\": 10, \"type\":\"ran\", \"name\":\"Athlete\", \"desc\":\"Ran 2,500 meter\", \"completed\":false, \"amount\": 2500},"+
			"{\"id\": 11, \"type\":\"collect\", \"name\":\"Lump Sum\", \"desc\":\"Collected 500 cubes\", \"completed\":false, \"amount\": 500},"+
			"{\"id\": 12, \"type\":\"resurrectUsed\", \"name\":\"Resurrection\", \"desc\":\"Resurrected after dying\", \"completed\":false , \"amount\": 1},"+
			"{\"id\": 13, \"type\":\"score\", \"name\":\"High Roller\", \"desc\":\"Scored 100,000 points\", \"completed\":false , \"amount\": 100000},"+
			"{\"id\": 14, \"type\":\"collect\", \"name\":\"Great Day\", \"desc\":\"Collected 750 cubes\", \"completed\":false, \"amount\": 750},"+
			"{\"id\": 16, \"type\":\"ran\", \"name\":\"5K Runner\", \"desc\":\"Ran 5,000 meters\", \"completed\":false, \"amount\": 5000},"+
			"{\"id\": 17, \"type\":\"score\", \"name\":\"1/4 Million Club\", \"desc\":\"Scored 250,000 points\", \"completed\":false , \"amount\": 250000},"+
			"{\"id\": 18, \"type\":\"collect\", \"name\":\"Cube Bags\", \"desc\":\"Collected 1,000 cubes\", \"completed\":false, \"amount\": 1000},"+
			"{\"id\": 19, \"type\":\"ran\", \"name\":\"1/2 Milion Club\", \"desc\":\"Ran 500,000 meters\", \"completed\":false, \"amount\": 500000},"+
			"{\"id\": 20, \"type\":\"play\", \"name\":\"Pro Runner\", \"desc\":\"Play over 1,000 games\", \"completed\":false, \"amount\": 1000},"+
			"{\"id\": 21, \"type\":\"lifetimeCoin\", \"name\":\"Minor Miner\", \"desc\":\"100,000 lifetime cubes\", \"completed\":false, \"amount\": 100000},"+
			"{\"id\": 22, \"type\":\"lifetimeMeter\", \"name\":\"Marathoner\", \"desc\":\"100,000 lifetime meters\", \"completed\":false, \"amount\": 100000},"+
			"{\"id\": 23, \"type\":\"score\", \"name\":\"Million Club\", \"desc\":\"Scored 1,000,000 points\", \"completed\":false , \"amount\": 1000000},"+
			"{\"id\": 24, \"type\":\"collect\", \"name\":\"Cube Bin\", \"desc\":\"Collected 2,500 cubes\", \"completed\":false, \"amount\": 2500},"+
			"{\"id\": 25, \"type\":\"ran\", \"name\":\"10K Runner\", \"desc\":\"Ran 10,000 meters\", \"completed\":false, \"amount\": 10000},"+
			"{\"id\": 26, \"type\":\"collect\", \"name\":\"Cube Collector\", \"desc\":\"Collected 5,000 cubes\", \"completed\":false, \"amount\": 5000},"+
			"{\"id\": 27, \"type\":\"play\", \"name\":\"Pro Runner\", \"desc\":\"Play over 5,000 games\", \"completed\":false, \"amount\": 5000},"+
			"{\"id\": 28, \"type\":\"lifetimeCoin\", \"name\":\"Cube Miner\", \"desc\":\"500,000 lifetime cubes\", \"completed\":false, \"amount\": 500000},"+
			"{\"id\": 29, \"type\":\"lifetimeMeter\", \"name\":\"New Record\", \"desc\":\"1,000,000 lifetime meters\", \"completed\":false, \"amount\": 1000000},"+
			"{\"id\": 30, \"type\":\"boostMagnet\", \"name\":\"Magnet Miner\", \"desc\":\"Bought 5 magnets\", \"completed\":false, \"amount\": 5},"+
			"{\"id\": 31, \"type\":\"boostMega\", \"name\":\"Mega Cube\", \"desc\":\"Bought 5 mega cubes\", \"completed\":false, \"amount\": 5},"+
			"{\"id\": 32, \"type\":\"boostInvincible\", \"name\":\"Invincible\", \"desc\":\"Bought 5 invincible\", \"completed\":false, \"amount\": 5},"+
			"{\"id\": 33, \"type\":\"score\", \"name\":\"2.5 Million Club\", \"desc\":\"Scored 2,500,000 points\", \"completed\":false , \"amount\": 2500000},"+
			"{\"id\": 34, \"type\":\"boostMagnet\", \"name\":\"Magnet Lover\", \"desc\":\"Bought 10 magnets\", \"completed\":false, \"amount\": 10},"+
			"{\"id\": 35, \"type\":\"boostMega\", \"name\":\"Cube Explosion\", \"desc\":\"Bought 10 cube powerups\", \"completed\":false, \"amount\": 10},"+
			"{\"id\": 36, \"type\":\"boostInvincible\", \"name\":\"Unbreakable\", \"desc\":\"Bought 10 invinciblities\", \"completed\":false, \"amount\": 10},"+
			"{\"id\": 37, \"type\":\"score\", \"name\":\"5 Million Club\", \"desc\":\"Scored 5,000,000 points\", \"completed\":false , \"amount\": 5000000},"+
			"{\"id\": 38, \"type\":\"boostMagnet\", \"name\":\"The Attractor\", \"desc\":\"Bought 20 magnets\", \"completed\":false, \"amount\": 20},"+
			"{\"id\": 39, \"type\":\"boostMega\", \"name\":\"Golden God\", \"desc\":\"Bought 20 cube powerups\", \"completed\":false, \"amount\": 20},"+
			"{\"id\": 40, \"type\":\"boostInvincible\", \"name\":\"Invincible\", \"desc\":\" Bought 20 invinciblities\", \"completed\":false, \"amount\": 20},"+
			"{\"id\": 41, \"type\":\"score\", \"name\":\"10 Million Club\", \"desc\":\"Scored 10,000,000 points\", \"completed\":false , \"amount\": 10000000}," +
			"{\"id\": 42, \"type\":\"play\", \"name\":\"Mega Runner\", \"desc\":\"Play over 10,000 games\", \"completed\":false, \"amount\": 10000},"+
			"{\"id\": 43, \"type\":\"lifetimeCoin\", \"name\":\"Mogul\", \"desc\":\"1,000,000 lifetime cubes\", \"completed\":false, \"amount\": 1000000},"+
			"{\"id\": 44, \"type\":\"lifetimeMeter\", \"name\":\"Super Runner\", \"desc\":\"10,000,000 lifetime meters\", \"completed\":false, \"amount\": 10000000}"+
			"]}";
	
	
	/**
	 * load replaces this reference with a new list from convert rather than refilling it.
	 */
	private List<Objective> list = new LinkedList<Objective>();
	
	public static ObjectiveHandler getInstance(){
		if(instance == null){
			instance = new ObjectiveHandler();
		}
		return instance;
	}
	
	public List<Objective> load(){
		// Clearing before replacement empties the old list object, so a list handed out earlier by
		// getList or load is emptied too.
		list.clear();
		// Only PC builds read a stored file; other platforms always parse the built-in defaults.
		if(Runner.PC){
			FileHandle file = Gdx.files.local(key);
			// When FileHandler.createFile returns true, the default text is written to the file
			// and parsed directly instead of being read back.
			if(FileHandler.createFile(key)){
				file.writeString(DEF_VALUE, false);
				list = convert(DEF_VALUE);
			}
			else{
				// Otherwise the existing file contents are parsed, so edits in that file change
				// which objectives check tests.
				list = convert(file.readString());
			}
		}else{
			list = convert(DEF_VALUE);
		}
		return list;
	}
	
	

	/**
	 * Expects a top-level object with a "data" array whose elements each carry id, type, name,
	 * desc, completed and amount. A missing key throws a NullPointerException at its toString
	 * call, and a non-integer id or amount throws a NumberFormatException. An empty array yields
	 * an empty list. Example: {"id": 2, "type":"ran", ..., "amount": 500} becomes an Objective
	 * with id 2, type ran and amount 500.
	 */
	public static List<Objective> convert(String jsonString){
		List<Objective> dataList = new LinkedList<Objective>();
		JSONArray data;
		// JSONValue.parse returns null for text it cannot parse, so malformed text ends in a
		// NullPointerException here.
		data = (JSONArray) ((JSONObject)JSONValue.parse(jsonString)).get("data");
		for(int i =0 ; i < data.size(); i++){
			JSONObject j = (JSONObject) data.get(i);
			Objective o = new Objective();
			o.setId(Integer.parseInt(j.get("id").toString()));
			o.setType(j.get("type").toString());
			o.setName(j.get("name").toString());
			o.setDesc(j.get("desc").toString());
			// Comparing the text form accepts both a JSON boolean true and the string "true";
			// anything else counts as not completed.
			if(j.get("completed").toString().equals("true")){
				o.setCompleted(true);
			}else{
				o.setCompleted(false);
			}
			o.setAmount(Integer.parseInt(j.get("amount").toString()));
			dataList.add(o);
		}
		return dataList;
	}
	
	// Completion flags are stored in the user data at index (objective id - 1)
	public List<Objective> check(int meter, int coin, int point, List<WorldControllor.Boost> boosts){
		// Reloading replaces the list, so progress values set by an earlier check are discarded
		// before new ones are written.
		load();
		List<Objective> completedList = new LinkedList<Objective>();
		// The user data supplies both the per-objective completion flags and the lifetime counters
		// read below.
		UserData userData = TimeControllor.getInstance().getUserData();
		Gdx.app.log("userData.toJSONString()", userData.toJSONString());
		// ran, collect and score compare the values passed in for this run. The other types
		// compare stored counters: index 1 for mega, 2 for magnet, 3 for invincible, 9 for plays,
		// 10 for lifetime cubes, 11 for lifetime meters and 12 for resurrections. Example: with
		// meter 600, id 2 (amount 500) is reached, so its flag at index 1 is set and it is
		// returned, while id 10 (amount 2500) only gets progress 600.
		for(Objective o : list){
			if(o.getType().equals("ran")){
				o.setProgress(meter);
				if(meter >= o.getAmount()){
					// The user data flag, not the Objective's own completed field, decides whether
					// an objective was already reached, so each one is returned at most once while
					// the flag stays set.
					if(!userData.getCompleted(o.getId()-1)){
						userData.setCompleted(o.getId()-1, true);
						completedList.add(o);
					}
				}
			}else if(o.getType().equals("collect")){
				o.setProgress(coin);
				if(coin >= o.getAmount()){
					if(!userData.getCompleted(o.getId()-1)){
						userData.setCompleted(o.getId()-1, true);
						completedList.add(o);
					}
				}
			}else if(o.getType().equals("score")){
				o.setProgress(point);
				if(point >= o.getAmount()){
					if(!userData.getCompleted(o.getId()-1)){
						userData.setCompleted(o.getId()-1, true);
						completedList.add(o);
					}
				}
			}else if(o.getType().equals("boostMega")){
				o.setProgress(userData.getCount(1));
				if(userData.getCount(1) >= o.getAmount()){
					if(!userData.getCompleted(o.getId()-1)){
						userData.setCompleted(o.getId()-1, true);
						completedList.add(o);
					}
				}
			}else if(o.getType().equals("boostMagnet")){
				o.setProgress(userData.getCount(2));
				if(userData.getCount(2) >= o.getAmount()){
					if(!userData.getCompleted(o.getId()-1)){
						userData.setCompleted(o.getId()-1, true);
						completedList.add(o);
					}
				}
			}else if(o.getType().equals("boostInvincible")){
				o.setProgress(userData.getCount(3));
				if(userData.getCount(3) >= o.getAmount()){
					if(!userData.getCompleted(o.getId()-1)){
						userData.setCompleted(o.getId()-1, true);
						completedList.add(o);
					}
				}
			}else if(o.getType().equals("play")){
				o.setProgress(userData.getCount(9));
				if(userData.getCount(9) >= o.getAmount()){
					if(!userData.getCompleted(o.getId()-1)){
						userData.setCompleted(o.getId()-1, true);
						completedList.add(o);
					}
				}
			}else if(o.getType().equals("lifetimeCoin")){
				o.setProgress(userData.getCount(10));
				if(userData.getCount(10) >= o.getAmount()){
					if(!userData.getCompleted(o.getId()-1)){
						userData.setCompleted(o.getId()-1, true);
						completedList.add(o);
					}
				}
			}else if(o.getType().equals("lifetimeMeter")){
				o.setProgress(userData.getCount(11));
				if(userData.getCount(11) >= o.getAmount()){
					if(!userData.getCompleted(o.getId()-1)){
						userData.setCompleted(o.getId()-1, true);
						completedList.add(o);
					}
				}
			}else if(o.getType().equals("noCoin")){
				// noCoin sets no progress and needs a run with exactly zero cubes plus at least
				// amount meters.
				if(coin == 0 && meter >= o.getAmount()){
					if(!userData.getCompleted(o.getId()-1)){
						userData.setCompleted(o.getId()-1, true);
						completedList.add(o);
					}
				}
			}else if(o.getType().equals("resurrectUsed")){
				o.setProgress(userData.getCount(12));
				if(userData.getCount(12) >= o.getAmount()){
					if(!userData.getCompleted(o.getId()-1)){
						userData.setCompleted(o.getId()-1, true);
						completedList.add(o);
					}
				}
			}
		}
		// The objective list is stored only when something was newly reached. The user data, which
		// carries the flags set above, is written on every call.
		if(completedList.size() > 0){
			write();
		}
		UserDataHandler.getInstance().write();
		return completedList;
	}
	
	
	
	public void write(){
		// Stores the text from getJSON through SharedPreferenceHandler under the same key that
		// load uses as its file name.
		SharedPreferenceHandler.write(key, getJSON());
	}
	
	/**
	 * Joins each objective's toJSONString with commas inside {"data":[...]}. count tracks the
	 * position so the last element gets no trailing comma. Example: two objectives A and B give
	 * {"data":[A,B]}, and an empty list gives {"data":[]}.
	 */
	public String getJSON(){
		int count = 0;
		String result = "{\"data\":[";
		for(Objective o : list){
			count++;
			if(count == list.size()){
				result = result + o.toJSONString();;
			}else{
				result = result + o.toJSONString() + ",";
			}
		}
		result = result + "]}";
		return result;
	}

	public void print(){
		int count = 0;
		String result = "{\"data\":[";
		for(Objective o : list){
			count++;
			if(count == list.size()){
				result = result + o.toJSONString();;
			}else{
				result = result + o.toJSONString() + ",";
			}
		}
		result = result + "]}";
	}
	
	/**
	 * Returns the live list, which the next load or check empties and replaces.
	 */
	public List<Objective> getList() {
		return list;
	}

	/**
	 * A list set here lasts only until the next load or check, which clear it and swap in a
	 * freshly parsed one.
	 */
	public void setList(List<Objective> list) {
		this.list = list;
	}
	
	
}
