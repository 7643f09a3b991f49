package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * Define lop platform 
 * Gom co : platform voi image cloud, cloud1, cloud2
 * Driver : driver la tinh nang cua platform, gom normal, dark, disappearing.
 */
public final class Platform implements Drawable {
	//Khai bao model
	private GameState model;

        //Khai bao toa do
	public int x;
	public int y;
	//chuyen dong 
	public int speed;
	/**
	 * The position in the platforms array; Player sets the types of the following platforms as
	 * (index + k) % length.
	 */
	public int index;

	//Khai bao anh
	private Image cloudImage;
	private Image darkCloudImage;
	private Image fadingCloudImage;
	
	/**
	 * The currently shown kind (0 normal, 1 dark, 2 disappearing); initialType keeps the
	 * configured kind.
	 */
	public int type;
	//tinh nang ban dau cua phao
	private int initialType;	
	//bien bao co trang thia co dang di chuyen hay khong
	public boolean moving;
	//tham so dem do giua cac trang thai cua phao
	private int typeTimer;
	//tham so dem do de thuc hien cuoi scrolling cho phao co hieu ung disappearing
	private int phaseTimer;
	
        private boolean active = false;
        
        //Khoi tao phao
	public Platform(
			final GameState model,
			final int title,
			final int y,
			final int speed,
			final int index,
			final int type) {

		this.model = model;
		x = 0;
		this.y = y;
		this.speed = speed;
		this.index = index;
		this.moving = false;
		// A disappearing platform first shows as normal and becomes type 2 once its timer runs out
		// in drawCloud.
		if(type==2){
			this.type = 0;
			initialType = 2; // dat trang thai ban dau cua phao
		}
		else{
			this.initialType = type;
			this.type = type;
		}
		

                
		//Lay anh 
		try{
			cloudImage = Image.createImage("/cloud.png");
			darkCloudImage = Image.createImage("/cloud1.png");
			fadingCloudImage = Image.createImage("/cloud2.png");
			
		}
		catch (IOException ex) {
		}	
	}

	public final void draw(final Graphics c) {
		if(model.gameOver || model.onMenu)
			return;

		//Neu phao dang di chuyen
		if(moving){
			//Neu model khong scrolling
			if(!model.scrolling){
				//Dua phao ra khoi man hinh
				this.x = model.width+10;
			
				//Ve phao
				drawCloud(c);
				return;
			}
			else {
				//Khi model scrolling thi reset vi tri phao va tat trang thai di chuyen
				x = reposition();
				moving = false; 
			}
			
		}
		
		//Cho phao chuyen dong nguoc huong khi xuong canh
		if(x < 0){
			// 56 is the platform width; the speed flips at either edge.
			x = 0;
			speed = -speed;
		}
		if(x+56 > model.width){
			x = model.width - 56;
			speed = -speed;
		}
		
		this.x = this.x + this.speed;
		
		//Cap nhap toa do y khi scrolling
		if(model.scrolling)
			this.y -= model.scrollSpeed;
                
                // A platform that falls below the bottom is recycled 50 px above the highest
                // platform, which keeps the 50 px spacing.
                if(this.y > model.height){
                    Platform top = Player.topPlatform();
                    this.y = top.y - 50;
                }
		
		//Ve phao
		drawCloud(c);
                
	}
	
	public final void setType(int type){
		if(type==2){
			this.type = 0;
			initialType = 2; // dat trang thai ban dau cua phao
		}
		else{
			this.initialType = type;
			this.type = type;
		}
	}
	
	//Reset toa do x (ngau nhien)
	public final int reposition(){
		Random	random = new Random();
		// Gives x in 0..width-57 and requires a width above 56, or nextInt throws
		// IllegalArgumentException.
		x = random.nextInt(model.width-56);
		return x;
	}

	//Ham ve phao
	private void drawCloud( final Graphics c) {
		//Tang bo dem khi model khong scrolling
		if(!model.scrolling){
			// The timers advance only while not scrolling.
			typeTimer++;
			phaseTimer++;
		}
		
		switch (this.type) {
		//Ve phao normal
		case 0:
			switch (this.initialType) {
			//Ve phao normal
			case 0:
				c.drawImage(cloudImage, this.x, this.y,  Graphics.TOP|Graphics.LEFT);
				break;
				//Ve phao dark
			case 1:
                            // A dark platform shows as normal while typeTimer is under 40, then
                            // turns dark with the timer reset.
                            if (this.typeTimer < 40)
                                 c.drawImage(cloudImage,this.x, this.y,  Graphics.TOP|Graphics.LEFT);
                            else {
                                 this.type = 1;
                                 this.typeTimer = 0;
                            }
                            break;
			//Ve phao disappearing
                        case 2:
                            // A disappearing platform looks normal for frames 0..59, fades for
                            // 60..79, then goes hidden as type 2.
                            if(phaseTimer < 60)
                                 c.drawImage(cloudImage,this.x, this.y,  Graphics.TOP|Graphics.LEFT);
                            else if(phaseTimer < 80)
                                 c.drawImage(fadingCloudImage,this.x, this.y,  Graphics.TOP|Graphics.LEFT);
                            else{
                                 this.type = 2;
                                 return;
                            }
                            break;
                            default:
                                 break;
			}
                        break;
			//Ve phao dark
		case 1:
			// Dark lasts until typeTimer reaches 20. The timer is not reset on the way back, so
			// later cycles alternate about 20 frames dark and 20 normal.
			if(typeTimer < 20){
				c.drawImage(darkCloudImage, this.x, this.y,  Graphics.TOP|
				Graphics.LEFT);
			}
			else{
				this.type = 0; 
			}
                        break;
			//Disappearing platforms
		case 2:
			// Nothing is drawn until phaseTimer reaches 90, about 10 frames after vanishing at 80;
			// then the cycle restarts as normal.
			if(phaseTimer < 90)
				return;
			
			phaseTimer = 0;
			this.type = 0;
		default:
			break;
		}
	}
}
