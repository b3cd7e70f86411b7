package com.cynotix.Persistence;

/**
* Responsible of writing and reading an object
* to and from a serialized form.
*
* @param <T> Class of the object to be serialized or deserialized
* @param <P> Class of the serialized form (String, byte (...)...)
*/
public interface Serializer<T, P> {

  /**
   * Serialize the Object given in parameter.
   * @param iObject The object to serialize.
   * @return The serialized form of this object.
   */
  P serialize(final T iObject);


  /**
   *  Unserialize the object whose serial form is passed as parameter.
   * @param iSerialized The serial form of the object.
   * @return The rebuilt object.
   */
  T deserialize(final P iSerialized);

}
