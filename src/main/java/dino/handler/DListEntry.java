package dino.handler;

/**
 * DListEntry describes a element of a list.
 * The element consists of a title and a value.
 */
public class DListEntry
{
  private String  title_;
  private Object  value_;

  /**
   * The title is taken from value.toString().
   */
  public DListEntry(Object value)
  {
    this(null, value);
  }

  public DListEntry(String title, Object value)
  {
    // The value is required because it also serves as the fallback title.
    if (value == null)
    {
      throw new IllegalArgumentException("'value' is <null>");
    }
    if (title == null)
    {
      // For example a value of Integer 5 with no title gets the title "5".
      title = value.toString();
    }
    title_ = title;
    value_ = value;
  }

  public String getTitle()
  {
    return title_;
  }

  public Object getValue()
  {
    return value_;
  }
}
