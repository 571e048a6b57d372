/*
 * Makes a shallow copy by creating a new instance, then copying instance field values by
 * reflection inside AccessController.doPrivileged. A failure on one field is stored and the loop
 * goes on to the remaining fields; after the loop the stored exception is thrown instead of
 * returning the copy.
 */
package com.nortefen.as.client.core.utils.reflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.AccessController;
import java.security.PrivilegedAction;

public class ShallowCopyHelper
{
  /**
   * Requires a public no-argument constructor; copies only the instance fields declared on the
   * exact runtime class, not inherited ones, and shares referenced objects.
   */
  public static Object copy( final Object objectToCopy ) throws Exception
  {
    Class<? extends Object> clazz = objectToCopy.getClass();
    // Throws NoSuchMethodException when the class has no public no-argument constructor.
    final Constructor<? extends Object> defaultContructor = clazz.getConstructor();
    final Object newInstance = defaultContructor.newInstance();

    final Field[] declaredFields = clazz.getDeclaredFields();
    // One-slot holder, because the anonymous class can only write to captured final locals; a
    // later failure replaces an earlier one.
    final Exception[] exception = new Exception[ 1 ];

    AccessController.doPrivileged(
      new PrivilegedAction<Object>()
      {
        @Override
        public Object run() {
        	
          for ( Field field : declaredFields )
          {
            // Static fields belong to the class, not to the copy.
            if ( Modifier.isStatic( field.getModifiers() ) )
            {
              continue;
            }
            boolean accessible = field.isAccessible();
            field.setAccessible( true );
            try
            {
              field.setAccessible( true );
              field.set( newInstance, field.get( objectToCopy ) );
            }
            catch ( Exception e )
            {
              exception[ 0 ] = e;
            }
            finally
            {
              // Restores the field's original accessibility whether or not the copy succeeded.
              field.setAccessible( accessible );
            }
          }
          return null;
        }
      }
    );

    if ( exception[ 0 ] != null )
    {
      throw exception[ 0 ];
    }
    return newInstance;
  }

}
