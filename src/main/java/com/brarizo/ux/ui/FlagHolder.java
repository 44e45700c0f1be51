package com.brarizo.ux.ui;

/**
 * Simple class to wrap a settable flag
 */
class FlagHolder
{
   /**
    * Starts false. Being a field of a shared object, it can be changed where a captured local
    * could not.
    */
   boolean flag = false;
}
