package brarizo.feed.model;

import java.util.Date;

public final class NewsMessage extends FeedRecord
{
	private static final long serialVersionUID = 1681132210428041847L;
	
	public static final int ID_INDEX = 3;
	public static final int DATE_INDEX = 4;	
	public static final int SUBJECT_INDEX = 5;
	public static final int TITLE_INDEX = 6;
	public static final int CONTENT_INDEX = 7;
	public static final int LINK_INDEX = 8;
	public static final int FIELD_COUNT = 9;
	
	private Date parsedDate;
	
    public NewsMessage()
    {
        super(FIELD_COUNT);
    }
    
    public NewsMessage(String data)
    {
        super(FIELD_COUNT, data);
    }
    
    public NewsMessage(String data[])
    {
        super(FIELD_COUNT);
        
        setHeader(data[0]);
        setType(data[1]);
        setActiontype(data[2]);
        setId(data[3]);
        setDate(data[4]);
        setSubject(data[5]);
        setTitle(data[6]);
        setContent(data[7]);
        setLink(data[8]);
    }
    

    protected void convertType()
    {
    	setContent(getContent().replaceAll("\u0001", "\n"));
    }
    

    public String getTitle()
    {
    	return (String)getData(TITLE_INDEX);
    }
    public void setTitle(String title)
    {
    	setData(title, TITLE_INDEX);
    }
    
    public String getDate()
    {
    	return (String)getData(DATE_INDEX);
    }
    public void setDate(String date)
    {
    	setData(date, DATE_INDEX);
    }
    
    public String getLink()
    {
    	return (String)getData(LINK_INDEX);
    }
    public void setLink(String link)
    {
    	setData(link, LINK_INDEX);
    }
    
    public String getSubject()
    {
    	return (String)getData(SUBJECT_INDEX);
    }
    public void setSubject(String subject)
    {
    	setData(subject, SUBJECT_INDEX);
    }
    
    public String getId()
    {
    	return (String)getData(ID_INDEX);
    }
    
    public void setId(String id)
    {
    	setData(id, ID_INDEX);
    }
    
    public String getContent()
    {
    	return (String)getData(CONTENT_INDEX);
    }
    
    public void setContent(String content)
    {
    	setData(content, CONTENT_INDEX);
    }

	public Date getParsedDate() {
		return parsedDate;
	}

	public void setParsedDate(Date parsedDate) {
		this.parsedDate = parsedDate;
	}
}
