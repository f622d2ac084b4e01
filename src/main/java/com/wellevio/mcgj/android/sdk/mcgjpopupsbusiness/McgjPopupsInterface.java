/*
 * Callback contract for chained popups; only nextDialog must be implemented, as the other hooks
 * default to doing nothing.
 */
package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness;

public interface McgjPopupsInterface
{
    void nextDialog( int nowDialog , int param );

    default void jumpLink( boolean isFinish ){
        //no-op
    }

    default void interceptEnd(){
        //no-op
    }

    default void clearLink(){
        //no-op
    }

    default void mobEvent( String eventCode ){

    }

}
