import javax.microedition.rms.RecordStore;

/**
 * Keeps the score table string, as built by Entername and read by restartGame, in the record
 * store named DBNAME. Each save replaces the one before.
 */
class SaveGame
{
	/*---------------------------------------------------------------------*/
	static void saveGame(String data)
	{
		// Any failure, including a missing UTF-8 encoding, is only printed, and the table is then
		// not saved.
		try
		{
			RecordStore rs=RecordStore.openRecordStore(TableTopTumble_SE1.DBNAME,true);
			byte[] b=data.getBytes("UTF-8");
			if(rs.getNumRecords()==0)
			{
				rs.addRecord(b,0,b.length);
			}
			else
			{
				// Record ids start at 1, so the first addRecord made record 1; overwriting it
				// keeps the store at one record.
				rs.setRecord(1,b,0,b.length);
			}
			rs.closeRecordStore();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/*---------------------------------------------------------------------*/
	/* Nothing saved yet gives "", which restartGame rejects, so the default table stays */
	static String getGameData()
	{
		String data="";
		try
		{
			RecordStore rs=RecordStore.openRecordStore(TableTopTumble_SE1.DBNAME,true);
			if(rs.getNumRecords()>0)
			{
				data=new String(rs.getRecord(1),"UTF-8");
			}
			rs.closeRecordStore();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return data;
	}
}
