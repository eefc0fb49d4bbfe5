/*
 * Supplies build settings to the framework's base activity. Logging and one other flag are always
 * on, and the camera move rate is fixed. Debug menus, ad debugging, debug payment and the email
 * state are each decided by comparing the project id or the channel against fixed strings.
 */
package org.dordaza.w;

import com.framework.BaseGameActivity;

public class AppActivity extends BaseGameActivity {

	public float CameraMoveRateSpeed()
	{
		return 0.01f;
	}

	@Override
	public String DebugVersions() {
		return "";
	}

	@Override
	public boolean ISYUANS()
	{
		return true;
	}

	public boolean LOGENABLE()
	{
		return true;
	}

	/**
	 * Returns true only when the project id matches one of the listed values, and false for any
	 * other id.
	 */
	public boolean ISDEBGMENU()
	{
		if(getPrjid().equals("")
				|| getPrjid().equals("")
				)
		{
			return true;
		}
		else
			return false;
	}
	
	public boolean ISADDEBUG()
	{
        if(getPrjid().equals("")
                || getPrjid().equals("")
                )
        {
        	return true;
        }
        else
        	return false;
	}
	
	/**
	 * The test is the reverse of the others: a matching channel turns email off, and every other
	 * channel leaves it on.
	 */
	public boolean GetEmialState()
	{
        if(getChannel().equals("")
                || getChannel().equals("")
                || getChannel().equals("")
                || getChannel().equals("")
                || getChannel().equals("")
                || getChannel().equals("")
                )
        {
        	return false;
        }
        else
        	return true;
	}
	
	
	public boolean DebugPay() {
        if(getPrjid().equals("")
                || getPrjid().equals("")
                )
        {
        	return true;
        }
        else
        	return false;
        
	}
	
}
